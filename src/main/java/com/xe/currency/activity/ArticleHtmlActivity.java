/*
 * Renders an Article, passed as the serializable "article" intent extra, in a WebView, with its
 * title and last-changed date as headings above the body. onCreate binds the view and the
 * community URL string before showArticle needs them, and the up button closes the screen. Without
 * the extra, the action bar is still set up but nothing is loaded, so the page stays blank.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.models.Article;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.shared.utils.BitmapUtils;

import java.util.Date;

public class ArticleHtmlActivity extends AppCompatActivity {

	@BindView(R.id.webview)
	WebView webview;

	@BindString(R.string.community_url)
	String communityUrl;

	private void showArticle() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setTitle("");
		}
		Article article = (Article) getIntent().getSerializableExtra("article");
		String htmlString;
		if (article != null) {
			webview.getSettings().setSupportZoom(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setDisplayZoomControls(false);
			// getChanged is taken as seconds since the epoch. The long multiplier turns it into
			// the milliseconds Date expects without int overflow, so 1500000000 becomes
			// 1500000000000.
			Date changeDate = new Date(article.getChanged() * 1000L);
			String formattedChangeDate = BitmapUtils.getDateFormat().format(changeDate);
			htmlString = article.getBodyValue();
			// The date variable is reused to hold the heading markup, which is then placed before
			// the body.
			formattedChangeDate = "<h3>" + article.getTitle() + "</h3>"
				+ "<h4>" + formattedChangeDate + "</h4>";
			htmlString = formattedChangeDate + htmlString;
			// The page is loaded with no base URL, so server-relative "/system/files/" paths are made
			// absolute. For example, "/system/files/a.png" becomes communityUrl +
			// "system/files/a.png", which means communityUrl must end in a slash. replaceAll reads
			// "$" and "\" in the replacement as special.
			htmlString = htmlString.replaceAll("/system/files/", communityUrl + "system/files/");
			// Null base and history URLs are passed, which is why the file paths are made absolute
			// first.
			webview.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog_html);
		setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
		ButterKnife.bind(this);
		showArticle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
