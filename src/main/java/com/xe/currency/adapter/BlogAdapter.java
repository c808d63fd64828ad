package com.xe.currency.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.R;
import com.xe.currency.activity.BlogHtmlActivity;
import com.xe.currency.data.BlogData;
import com.xe.currency.listeners.ArticlesLoadMoreListener;

import java.util.List;

/**
 * Rows of the older blog page. The list holds a null header slot first and a null footer last:
 * the header shows the page's heading, the footer a button that asks for the next page, and each
 * post between them opens in BlogHtmlActivity.
 */
public class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int POST = 1;
    private static final int FOOTER = 2;

    private final Activity activity;
    private final List<BlogData> blogList;
    private ArticlesLoadMoreListener loadMoreListener;

    public BlogAdapter(Activity activity, List<BlogData> blogList) {
        this.activity = activity;
        this.blogList = blogList;
    }

    public void setOnLoadMoreListener(ArticlesLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (blogList.get(position) != null) {
            return POST;
        }
        return position == 0 ? HEADER : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.articles_header, parent, false)) { };
        } else if (viewType == FOOTER) {
            View footer = inflater.inflate(R.layout.load_more_item, parent, false);
            footer.findViewById(R.id.load_more_button).setOnClickListener(v -> {
                if (loadMoreListener != null) {
                    loadMoreListener.loadMoreArticles();
                }
            });
            return new RecyclerView.ViewHolder(footer) { };
        }
        return new PostViewHolder(inflater.inflate(R.layout.articles_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bind(blogList.get(position));
        }
    }

    private class PostViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView summary;
        private BlogData post;

        PostViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.article_item_title);
            summary = itemView.findViewById(R.id.article_item_description);
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, BlogHtmlActivity.class);
                intent.putExtra("blog_object", post);
                activity.startActivity(intent);
            });
        }

        void bind(BlogData post) {
            this.post = post;
            title.setText(post.getTitle());
            summary.setText(post.getBodySummary());
        }
    }
}
