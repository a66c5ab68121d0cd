/*
 * Creates one SimpleDraweeView per holder in createView and loads each page's URL into it in
 * UpdateUI, so createView must run before UpdateUI on the same holder.
 */
package com.velrirex.daidai.mvp.upload;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One banner page: the image at the page's URL, filling the page.
 */
public class BannerImageHolder implements Holder<String> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        imageView.setImageURI(Uri.parse(url));
    }
}
