/*
 * Builds the default MixList13 row in code and hands it to the base holder, which finds the title,
 * brief, image, remove and divider views by their tags. Those tag strings are the only link
 * between this layout and the binding logic, so renaming one silently leaves that base field null.
 * The structure is a vertical root holding a padded horizontal content row, a weighted text column
 * plus the image, over a thin divider.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Default row: title and brief on the left, picture on the right, a "×" that removes the row and
 * a separator line.
 */
public class ModMixListStyle13UI2 extends ModMixListStyle13BaseUI {

    public ModMixListStyle13UI2(Context context, ViewGroup parent) {
        // createView is static because it runs inside the super call, before this object exists.
        // parent is not used.
        super(context, createView(context));
    }

    private static View createView(Context context) {
        // One spacing value reused for all paddings and margins of the row.
        int padding = SizeUtils.dp2px(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams because the root is attached directly as a list item.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(context);
        content.setPadding(padding, padding, padding, padding);
        root.addView(content);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all the width the image leaves.
        content.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        LinearLayout info = new LinearLayout(context);
        info.setGravity(Gravity.CENTER_VERTICAL);
        texts.addView(info);
        TextView brief = new TextView(context);
        brief.setTag("brief");
        brief.setTextSize(12);
        brief.setTextColor(Color.parseColor("#999999"));
        brief.setSingleLine(true);
        brief.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 stretches the brief and pushes the remove mark to the right end of the line.
        info.addView(brief, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView remove = new TextView(context);
        remove.setTag("remove");
        remove.setText("×");
        remove.setTextColor(Color.parseColor("#999999"));
        remove.setPadding(padding, 0, padding, 0);
        info.addView(remove);
        ImageView image = new ImageView(context);
        image.setTag("image");
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Created at 0x0. setImageSize must give it a real width and height, or the picture takes
        // no space.
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(0, 0);
        imageLp.leftMargin = padding;
        content.addView(image, imageLp);
        View divider = new View(context);
        divider.setTag("divider");
        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
        // One pixel high, in pixels not dp, and inset by the padding on both sides.
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerLp.leftMargin = padding;
        dividerLp.rightMargin = padding;
        root.addView(divider, dividerLp);
        return root;
    }
}
