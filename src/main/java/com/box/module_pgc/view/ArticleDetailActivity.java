/*
 * Fills news through ARouter injection and shows the item's title. It then asks PgcRepository for
 * the item's detail on an IO thread and fills the views on the main thread, or shows the error
 * view instead. The request's Subscription is kept in a field so onDestroy can cancel it.
 */
package com.box.module_pgc.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.module_pgc.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An article: its title at once from the item it was opened with, then the whole article (author,
 * cover, text) from the server's detail of the item's uuid.
 */
@Route(path = "/pgc/activity/ArticleDetail")
public class ArticleDetailActivity extends BaseActivity {
    @Autowired
    NewsFeedItem news;

    private TextView mTitle;
    private TextView mAuthor;
    private ImageView mCover;
    private TextView mContent;
    private ProgressBar mLoading;
    private TextView mError;
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before news is read below, because this call fills news from the intent's JSON
        // extra.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pgc_activity_article_detail);
        mTitle = findViewById(R.id.tv_article_title);
        mAuthor = findViewById(R.id.tv_article_author);
        mCover = findViewById(R.id.iv_article_cover);
        mContent = findViewById(R.id.tv_article_content);
        mLoading = findViewById(R.id.pb_loading);
        mError = findViewById(R.id.tv_article_error);
        // Without an item or a uuid there is nothing to request, so the error shows at once, no
        // request is made and the title stays empty.
        if (news == null || TextUtils.isEmpty(news.getUuid())) {
            showError();
            return;
        }
        mTitle.setText(news.getTitle());
        queryDetail(news.getUuid());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a response that arrives after the screen is destroyed from reaching its
        // views.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private void queryDetail(String uuid) {
        // The uuid is passed twice, together with the item's atype. subscribeOn keeps the request
        // off the main thread, and observeOn brings the callbacks back onto it for the view
        // updates.
        mSubscription = new PgcRepository(this).queryPgcDetail("lolu", "article", uuid, uuid, 0, 0, 1, news.getAtype())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> entity) {
                        // A reply with no entity or no data is treated the same as a failed
                        // request.
                        if (entity == null || entity.getData() == null) {
                            showError();
                        } else {
                            showArticle(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        showError();
                    }
                });
    }

    private void showArticle(NewsFeedItem article) {
        mLoading.setVisibility(View.GONE);
        mTitle.setText(article.getTitle());
        // Author and cover are optional: a missing author leaves the author text unchanged, and
        // only the first of several covers is shown.
        if (article.getAuthor() != null) {
            mAuthor.setText(article.getAuthor().getNickname());
        }
        if (article.getCovers() != null && !article.getCovers().isEmpty()) {
            mCover.setVisibility(View.VISIBLE);
            ImageLoadRequest.with(this).loadImage(article.getCovers().get(0).getUrl(), mCover, R.color.grey_e3);
        }
        // The content is HTML and is rendered to styled text; a null content gives an empty body.
        mContent.setText(Html.fromHtml(article.getContent() == null ? "" : article.getContent()));
    }

    /**
     * Used for a missing item, a failed request and an empty reply; the spinner is hidden in every
     * case.
     */
    private void showError() {
        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
    }
}
