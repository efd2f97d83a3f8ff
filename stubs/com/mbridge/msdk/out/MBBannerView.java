// Stand-in for the Mintegral SDK's banner view: a plain coloured box that loads at once, with no
// network, and reports a click on it as the ad's click.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private BannerAdListener _listener;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listener != null) {
                    _listener.onClick();
                }
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        _listener = listener;
    }

    public void load() {
        _listener.onLoadSuccessed();
    }

    /**
     * An empty adm is a bid with no ad.
     */
    public void loadFromBid(String adm) {
        if (TextUtils.isEmpty(adm)) {
            _listener.onLoadFailed("EXCEPTION_RETURN_EMPTY");
        } else {
            load();
        }
    }

    /**
     * A released banner no longer reports clicks, whatever listener it is given later.
     */
    public void release() {
        _listener = null;
        setOnClickListener(null);
    }
}
