/*
 * Builds a white action bar in code with a back arrow at the left, a centred single-line title, a
 * row of menu views at the right and a one-pixel divider at the bottom. The host given to the
 * constructor receives back taps through goBack and menu taps through onMenuClick with the id
 * passed to addMenu. Setters change the title, its colour, the back icon and the divider
 * afterwards.
 */
package com.zenbefen.android.factory.views.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/**
 * The action bar of the base screens, built in code: back button, centred title, menu area on the
 * right and a divider at the bottom. Back and menu taps go to the host.
 */
public class ModuleActionBar extends RelativeLayout {

    /**
     * The screen that owns the bar.
     */
    public interface ActionBarHost {
        void goBack();

        void onMenuClick(int menuId, View v);
    }

    private ActionBarHost host;
    private ImageView backView;
    private TextView titleView;
    private LinearLayout menuLayout;
    private View divider;

    public ModuleActionBar(Context context, ActionBarHost host) {
        super(context);
        this.host = host;
        setBackgroundColor(Color.WHITE);
        // The 45 dp bar height, converted to pixels, sizes the square back button, the title
        // margins and nothing else.
        int barHeight = Util.dip2px(45);

        backView = new ImageView(context);
        backView.setImageDrawable(createBackArrow());
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleActionBar.this.host.goBack();
            }
        });
        LayoutParams backParams = new LayoutParams(barHeight, barHeight);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Side margins of one and a half bar heights keep a long title clear of the back button; a
        // bar of 135 px gives 135 * 3 / 2 = 202 px per side, and text that does not fit is cut
        // with an ellipsis at the end.
        titleParams.leftMargin = barHeight * 3 / 2;
        titleParams.rightMargin = barHeight * 3 / 2;
        addView(titleView, titleParams);

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The menu row spans the full bar height and wraps its children's width, pinned to the
        // right edge.
        LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        addView(menuLayout, menuParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height 1 is in raw pixels, not dp, so the divider stays one pixel thick on every screen
        // density.
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    private ShapeDrawable createBackArrow() {
        Path path = new Path();
        // The chevron is drawn in a 10 by 20 unit path space, from upper right to the middle of
        // the left edge and down to lower right; PathShape scales it to the drawable's bounds.
        path.moveTo(9, 1);
        path.lineTo(1, 10);
        path.lineTo(9, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 10, 20));
        arrow.getPaint().setColor(Color.parseColor("#333333"));
        // Stroke style draws the chevron as lines; filling would close the open path into a
        // triangle.
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(1.5f);
        // An intrinsic size of 10 by 20 dp lets CENTER_INSIDE keep the arrow at that size inside
        // the larger square button.
        arrow.setIntrinsicWidth(Util.dip2px(10));
        arrow.setIntrinsicHeight(Util.dip2px(20));
        return arrow;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Replaces the drawn arrow with a resource drawable; the click still calls goBack.
     */
    public void setBackView(int drawableRes) {
        backView.setImageResource(drawableRes);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    /**
     * Hides (true) or shows the whole bar.
     */
    public void setHide_actionBar(boolean hide) {
        // GONE also frees the bar's space in the parent layout.
        setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * Adds a menu view on the right; a tap calls the host's onMenuClick(menuId, view).
     */
    public void addMenu(final int menuId, final View view) {
        // This replaces any click listener the view already had, and the host receives the view
        // itself as v.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onMenuClick(menuId, v);
            }
        });
        // A view already carrying LinearLayout params keeps them; any other view, including one
        // with no params, gets a 45 dp wide slot at full bar height.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            menuLayout.addView(view);
        } else {
            menuLayout.addView(view, new LinearLayout.LayoutParams(Util.dip2px(45), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
