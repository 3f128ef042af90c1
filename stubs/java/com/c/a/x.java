// Stand-in for Picasso's RequestCreator (shrunk name com.c.a.x): hands on to com.squareup.picasso.RequestCreator.
package com.c.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class x {

    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    public void a(ImageView target) {
        creator.into(target);
    }
}
