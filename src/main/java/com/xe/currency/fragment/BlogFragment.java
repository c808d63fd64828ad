/*
 * Shows a paged list of blog articles in a RecyclerView, keeping the list, page index and scroll
 * position in the BlogDataManager singleton so they outlive this fragment. On first display with
 * an empty list it adds a null placeholder and starts RetrieveBlogList. That task copies the list
 * on the main thread, fetches the next page by GET and merges it in the background, and can also
 * fetch one article by path and merge it. It then copies the result back and either shows the list
 * or an error. The adapter asks for further pages through loadMoreArticles, and isLoading stops a
 * second task from starting while one runs.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.xe.currency.R;
import com.xe.currency.activity.BlogHtmlActivity;
import com.xe.currency.adapter.BlogAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.BlogData;
import com.xe.currency.data.BlogDataManager;
import com.xe.currency.listeners.ArticlesLoadMoreListener;
import com.xe.currency.util.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlogFragment extends SecondaryFragmentBase implements ArticlesLoadMoreListener {
	private Activity mActivity;
	private RecyclerView blogView;
	private LinearLayoutManager linearLayoutManager;
	private BlogAdapter adapter;
	private TextView loadingText;
	/**
	 * The same list object is held by the adapter and the data manager, so it is changed in place
	 * and never reassigned. After a load, index 0 holds the first null placeholder and the last
	 * element is a trailing null.
	 */
	private List<BlogData> blogList;
	/**
	 * Connect timeout in milliseconds for both requests; no read timeout is set.
	 */
	private final int TIMEOUT = 3000;
	/**
	 * Set in onPreExecute and cleared in showBlogPosts or loadErrorText, so it stays true for the
	 * whole run of a task.
	 */
	private boolean isLoading;
	private BlogDataManager blogsDataManager;
	private BlogData launchBlogData;
	private String extraArticlePath;
	private View root;
	/**
	 * Merges start here so that index 0, the leading null placeholder, is never compared or
	 * replaced.
	 */
	private final int HEADER_INDEX = 1;
	private Toast loadMoreToast;
	/**
	 * Number of the next page to request; it is appended to the blog API URL and incremented only
	 * after a page is fetched and parsed.
	 */
	private int pageIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the instance across configuration changes, so isLoading and a running task's outer
		// fragment survive rotation.
		setRetainInstance(true);

		Bundle arguments = getArguments();
		if (arguments != null) {
			extraArticlePath = arguments.getString("external_blog_path");
		}
		
		blogsDataManager= BlogDataManager.getInstance();
		blogList = blogsDataManager.getBlogList();
		pageIndex = blogsDataManager.getPageIndex();
		// mActivity is already set here because onAttach runs before onCreate.
		adapter = new BlogAdapter(mActivity, blogList);
		adapter.setOnLoadMoreListener(this);
		loadMoreToast = createToast(getResources().getString(R.string.BlogListIsUpToDate));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = context instanceof Activity ? (Activity) context : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		root = inflater.inflate(R.layout.blog_layout, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			
		blogView = (RecyclerView) root.findViewById(R.id.blog_view);
		if(Settings.isPaidVersion(mActivity)){
			blogView.setPadding(0, 0, 0, 0);
		}
		blogView.setHasFixedSize(true);
		blogView.setVisibility(View.GONE);

		linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		blogView.setLayoutManager(linearLayoutManager);
		blogView.setAdapter(adapter);

		loadingText = (TextView) root.findViewById(R.id.blog_loading_text);
		loadingText.setVisibility(View.VISIBLE);
		// An empty list means nothing was loaded yet; the null becomes the permanent leading
		// placeholder at index 0.
		if(blogList.size() == 0) {
			blogList.add(null);
			RetrieveBlogList retrieveBlogList = new RetrieveBlogList(true);
			retrieveBlogList.execute();
		} else if (extraArticlePath != null && !isLoading) { // A running load fetches the article too
			RetrieveBlogList retrieveBlogList = new RetrieveBlogList(false);
			retrieveBlogList.execute();
		}
		// A size of 1 means only the placeholder is present, so the loading text stays up until
		// the task finishes.
		if(blogList.size() != 1){
			loadingText.setVisibility(View.GONE);
			blogView.setVisibility(View.VISIBLE);
			blogView.scrollToPosition(blogsDataManager.getScrollVisibleIndex());
		}
		
		trackPageView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(!Settings.isPaidVersion(mActivity)){
			blogView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.banner_height));
		}
	}

	private class RetrieveBlogList extends AsyncTask<Void, Void, Void> {
		Integer result = 0;
		List<BlogData> blogListTemp;
		boolean fetchBlogPosts;
		// Working copy taken on the main thread and merged in the background; copied back in onPostExecute.
		List<BlogData> blogList;
		
		public RetrieveBlogList(boolean fetchBlogPosts) {
			this.fetchBlogPosts = fetchBlogPosts;
		}
		@Override
		protected void onPreExecute() {
			isLoading = true;
			blogList = new ArrayList<>(BlogFragment.this.blogList);
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Drops the trailing null added by the previous onPostExecute; with size 1 the only
			// element is the leading placeholder, which must stay.
			if (blogList.size() > 1)
				blogList.remove(blogList.size() - 1);
			
			if(fetchBlogPosts) {
				fetchBlogPosts();
			}
			
			// Both lists are walked in descending changed-timestamp order. Example: current [null,
			// A(50), B(30)] and new [C(40), B'] where B' has B's ID. A is newer than C, so skip to
			// B. B is older than C, so insert C. Then B matches B' by ID and is replaced, giving
			// [null, A, C, B']. Each pass advances at least one index, so the loop ends.
			if (result == 200 && blogListTemp != null) {
				pageIndex++;
				int blIndex = HEADER_INDEX;
				for (int blTempIndex = 0; blTempIndex != blogListTemp.size();) {
					if (blIndex >= blogList.size()) {
						//Reached end of current list - append
						blogList.add(blogListTemp.get(blTempIndex++));
						blIndex++;
					} else if (blogList.get(blIndex).getID() == blogListTemp.get(blTempIndex).getID()) {
						//Replace older article
						blogList.set(blIndex, blogListTemp.get(blTempIndex));
						//compare next temp article with next article in current list
						blIndex++;
						blTempIndex++;
					} else if (blogList.get(blIndex).getChangedTimestamp() > blogListTemp.get(blTempIndex).getChangedTimestamp()) {
						//Temp list article is older - Skip current list article
						blIndex++;
					} else {
						//Temporary list Article is newer so add
						blogList.add(blIndex, blogListTemp.get(blTempIndex));
						//compare next temp article with next article in current list
						blIndex++;
						blTempIndex++;
					}
				}
			}
			
			if(extraArticlePath != null) { // Fetch the requested article and merge it into the list
				// fetchArticleByPath overwrites result and blogListTemp, so the page status is
				// saved to be restored afterwards.
				Integer pageResult = result;
				fetchArticleByPath();
				if (result == 200 && blogListTemp != null && blogListTemp.size() == 1) {
					// Places the single article by ID or timestamp. With only the placeholder
					// (size 1) the loop body never runs, so the article is not inserted, yet it is
					// still launched below.
					for(int blId = 1; blId < blogList.size(); blId++){
						if(blogListTemp.get(0).getID() == blogList.get(blId).getID()) {
							// Replace older article
							blogList.set(blId, blogListTemp.get(0));
							break;
						} else if(blogListTemp.get(0).getChangedTimestamp() > blogList.get(blId).getChangedTimestamp()) {
							//Insert element at index
							blogList.add(blId, blogListTemp.get(0));
							break;
						} else if(blId + 1 == blogList.size()) {
							//Add element to list
							blogList.add(blogListTemp.get(0));
							break;
						}
					}

					// Picked up by showBlogPosts on the main thread to open the article once.
					launchBlogData = blogListTemp.get(0);
				}
				// A successful page fetch keeps its status.
				if (pageResult == 200) result = pageResult;
			}
			
			return null;
		}

		@SuppressWarnings("deprecation")
		private void fetchArticleByPath() {
			HttpURLConnection urlConnection = null;
			BufferedReader in = null;
			try {
				// The article path fills the placeholder in the extraArticle URL resource. The
				// POST carries no body; getResponseCode sends the request.
				String extraArticleAPIURL = String.format(getResources().getString(R.string.extraArticle), extraArticlePath);
				URL url = new URL(extraArticleAPIURL);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setConnectTimeout(TIMEOUT);
				urlConnection.setRequestProperty("Content-Type", "application/json");
				result = urlConnection.getResponseCode();
				if (result == 200) {

					in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

					String inputLine;
					StringBuilder response = new StringBuilder();

					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}

					Gson gson = new Gson();

					blogListTemp = Arrays.asList(gson.fromJson(response.toString(), BlogData[].class));
					// Cleared only on success, so after a failed fetch the path remains set and a
					// later load tries again.
					extraArticlePath = null;
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) try { in.close(); } catch (IOException ignored) { }
				if (urlConnection != null) urlConnection.disconnect();
			}
		}
		
		private void fetchBlogPosts() {
			HttpURLConnection urlConnection = null;
			BufferedReader in = null;
			try {
				// The page number is concatenated directly onto the base URL resource.
				String apiURL = getString(R.string.blogAPIURL) + pageIndex;
				URL url = new URL(apiURL);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setConnectTimeout(TIMEOUT);
				result = urlConnection.getResponseCode();
				if (result == 200) {

					in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

					String inputLine;
					StringBuilder response = new StringBuilder();

					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}

					Gson gson = new Gson();

					blogListTemp = Arrays.asList(gson.fromJson(response.toString(), BlogData[].class));
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) try { in.close(); } catch (IOException ignored) { }
				if (urlConnection != null) urlConnection.disconnect();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// The copy is moved back with clear and addAll rather than reassignment, so the
			// adapter and manager keep seeing the same list.
			BlogFragment.this.blogList.clear();
			BlogFragment.this.blogList.addAll(blogList);
			if (this.result == 200) {
				BlogFragment.this.blogList.add(null);
				showBlogPosts();
				// Shows "up to date" when no data was parsed. In an article-only run it also shows
				// while the requested path is still set and the fragment is attached.
				if (blogListTemp == null || (!fetchBlogPosts && extraArticlePath != null && isAdded())) {
					loadMoreToast.cancel();
					loadMoreToast = createToast(getResources().getString(R.string.BlogListIsUpToDate));
					loadMoreToast.show();
				}
			} else {
				BlogFragment.this.blogList.add(null);
				loadErrorText();
			}
		}
	}

	/**
	 * Returns -1 before onActivityCreated has created the layout manager.
	 */
	public int getFirstCompletelyVisibleItemPosition() {
		if (linearLayoutManager != null)
			return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		else
			return -1;
	}

	public int getLastCompletelyVisibleItemPosition() {
		if (linearLayoutManager != null)
			return linearLayoutManager.findLastCompletelyVisibleItemPosition();
		else
			return -1;
	}

	public int getBlogListSize() {
		return blogList.size();
	}

	@Override
	public void loadMoreArticles() {
		// Called by the adapter; while a task runs, another request only replaces the toast, and
		// cancelling first stops toasts from queuing.
		if (!isLoading) {
			RetrieveBlogList retrieveBlogList = new RetrieveBlogList(true);
			retrieveBlogList.execute();
		}else{
			loadMoreToast.cancel();
			loadMoreToast = createToast(getResources().getString(R.string.BlogWillBeUpdated)); 
			loadMoreToast.show();
		}
	}

	private void loadErrorText() {
		// Runs after onPostExecute has appended the trailing null, so the whole data set is
		// refreshed.
		adapter.notifyItemInserted(blogList.size());
		adapter.notifyDataSetChanged();
		isLoading = false;

		// List already shown: report the error with a toast instead of the loading text
		if (blogView.getVisibility() == View.VISIBLE) {
			loadMoreToast.cancel();
			loadMoreToast = createToast(getResources().getString(R.string.BlogLoadingError));
			loadMoreToast.show();
		} else if (isAdded()) {
			loadingText.setText(getString(R.string.BlogLoadingError));
			loadingText.setVisibility(View.VISIBLE);
			blogView.setVisibility(View.GONE);
		}
	}

	private void showBlogPosts() { 
		adapter.notifyItemInserted(blogList.size());
		adapter.notifyDataSetChanged();
		isLoading = false;

		// Stores the list and advanced page index so a new fragment resumes from the same page.
		blogsDataManager.setBlogList(blogList);
		blogsDataManager.setPageIndex(pageIndex);

		loadingText.setVisibility(View.GONE);
		blogView.setVisibility(View.VISIBLE);

		// Set only by a successful article fetch; cleared after launching so the article opens
		// once.
		if (launchBlogData != null) {
			Intent intent = new Intent(mActivity, BlogHtmlActivity.class);
			intent.putExtra("blog_object", launchBlogData);
			mActivity.startActivity(intent);
			launchBlogData = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		loadMoreToast.cancel();
		// Saved so that onActivityCreated can scroll back to this position. This relies on
		// onActivityCreated having created linearLayoutManager.
		blogsDataManager.setScrollVisibleIndex(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
	}
	
	private void trackPageView(){
		// Reports the same page name to both analytics calls.
		AnalyticsManager.trackPageView(mActivity.getApplicationContext(), "Market Analysis");
		AnalyticsManager.trackPageViewWebtrends("Market Analysis");
	}
	
	private Toast createToast(String type) {
		return Toast.makeText(mActivity, type, Toast.LENGTH_SHORT);
	}

	public void shareMarketAnalysis() {
		Intent intent = SocialShare.makeBlogSocialShareIntent(mActivity);
		
		String chooserTitle = getResources().getString(R.string.MarketAnalysis);
		// The chooser result is returned to this fragment under that request code.
		startActivityForResult(Intent.createChooser(intent, chooserTitle),406);
	}
}
