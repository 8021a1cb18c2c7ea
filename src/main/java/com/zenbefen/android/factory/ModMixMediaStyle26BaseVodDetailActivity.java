/*
 * Switches a detail screen among states: request, loading failure, content, and an extra
 * empty-content panel. showEmptyContainer hides the inherited request and failure layouts and the
 * given content view, then shows the empty panel. The three overrides call the base version first,
 * then hide the empty panel so it does not stay up over the new state. Fades run only when the
 * flag is true, and only on views whose visibility is about to change.
 */
package com.zenbefen.android.factory;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;

public class ModMixMediaStyle26BaseVodDetailActivity extends BaseSimpleActivity {
	/**
	 * Optional empty-state panel: every use checks it for null, so when unset the empty-state
	 * steps are skipped.
	 */
	protected RelativeLayout rlEmptyContent;

	protected void showEmptyContainer(boolean showAnimation, View content) {
		if (mRequestLayout != null
				&& mRequestLayout.getVisibility() == View.VISIBLE) {
			if (showAnimation) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_out);
				mRequestLayout.startAnimation(anim);
			}
			Util.setVisibility(mRequestLayout, View.GONE);
		}

		if (mLoadingFailureLayout != null
				&& mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (showAnimation) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_out);
				mLoadingFailureLayout.startAnimation(anim);
			}
			Util.setVisibility(mLoadingFailureLayout, View.GONE);
		}
		// Unlike the other views, content is not null-checked, so callers must pass a non-null
		// view.
		if (content.getVisibility() == View.VISIBLE) {
			if (showAnimation) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_out);
				content.startAnimation(anim);
			}
			Util.setVisibility(content, View.GONE);
		}

		// Only a GONE panel is shown; one left INVISIBLE stays hidden and gets no fade-in.
		if (rlEmptyContent != null
				&& rlEmptyContent.getVisibility() == View.GONE) {
			if (showAnimation) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_in);
				rlEmptyContent.startAnimation(anim);
			}
			Util.setVisibility(rlEmptyContent, View.VISIBLE);
		}
	}

	/**
	 * 错误界面设置
	 */
	@Override
	protected void showLoadingFailureContainer(boolean fromNet, View content) {
		super.showLoadingFailureContainer(fromNet, content);
		if (rlEmptyContent != null
				&& rlEmptyContent.getVisibility() == View.VISIBLE) {
			// Here fromNet decides whether to animate: the panel is hidden either way, but fades
			// out only when it is true.
			if (fromNet) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_out);
				rlEmptyContent.startAnimation(anim);
			}
			Util.setVisibility(rlEmptyContent, View.GONE);
		}
	}

	@Override
	protected void showProgressView(boolean fromNet, View content) {
		super.showProgressView(fromNet, content);
		if (rlEmptyContent != null
				&& rlEmptyContent.getVisibility() == View.VISIBLE) {
			if (fromNet) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_out);
				rlEmptyContent.startAnimation(anim);

			}
			Util.setVisibility(rlEmptyContent, View.GONE);
		}
	}

	@Override
	protected void showContentView(boolean fromNet, View content) {
		super.showContentView(fromNet, content);
		if (rlEmptyContent != null
				&& rlEmptyContent.getVisibility() == View.VISIBLE) {
			if (fromNet) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						android.R.anim.fade_out);
				rlEmptyContent.startAnimation(anim);
			}
			Util.setVisibility(rlEmptyContent, View.GONE);
		}
	}
}
