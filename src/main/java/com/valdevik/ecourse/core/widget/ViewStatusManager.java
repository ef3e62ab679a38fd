/*
 * Frame layout that switches between its own content and three built-in status texts by changing
 * the visibility of its children.
 */
package com.valdevik.ecourse.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its XML children (the content) in status success, or instead a loading, an error
 * ("tap to retry", calling StatusChangeListener.ReLoad()) or an empty view.
 */
public class ViewStatusManager extends FrameLayout {

    public enum ViewStatus { loading, success, error, empty }

    public interface StatusChangeListener {
        void ReLoad();
    }

    private final TextView loadingView;
    private final TextView errorView;
    private final TextView emptyView;
    private ViewStatus status;
    private StatusChangeListener listener;

    public ViewStatusManager(Context context) {
        this(context, null);
    }

    public ViewStatusManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These three views are added in the constructor, before inflation adds any XML children,
        // so they come first among the children; setStatus tells them apart by identity, not by
        // position.
        loadingView = addText("加载中");
        errorView = addText("加载失败，点击重试");
        emptyView = addText("暂无数据");
        errorView.setOnClickListener(v -> {
            if (listener != null) listener.ReLoad();
        });
        // Only the three texts exist at this point. Content added later by inflation stays
        // visible, because addView does not change visibility, until the next setStatus call.
        setStatus(ViewStatus.success);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setStatus(ViewStatus status) {
        this.status = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any child other than the three texts counts as content: loading, error and empty
            // make every content child GONE, and success makes each VISIBLE, whatever visibility
            // it had before.
            boolean show = child == loadingView ? status == ViewStatus.loading
                    : child == errorView ? status == ViewStatus.error
                    : child == emptyView ? status == ViewStatus.empty
                    : status == ViewStatus.success;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public ViewStatus getStatus() {
        return status;
    }

    public void setStatusChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }
}
