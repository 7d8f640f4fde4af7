/*
 * Turns cluster objects from a marker response into MarkerClusterItems, each holding the object's
 * id in a one-element list, its point and a bitmap icon. Type 0 objects use a fixed drawable with
 * zoom factor 0. Every other type gets an icon rendered off-screen from layout_cluster showing its
 * count, plus the response's zoom factor. The stored Context is used both to inflate that layout
 * and to load drawables.
 */
package com.zendavex.android.v2.data.model.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.zendavex.android.R;
import com.zendavex.android.v2.data.model.cluster.MarkerClusterItem;

import java.util.ArrayList;
import java.util.List;

public final class MarkerClusterFactory {
    private final Context context;

    public MarkerClusterFactory(Context context) {
        this.context = context;
    }

    /**
     * Renders the cluster layout into a bitmap. The steps run in a fixed order: inflate, style,
     * measure, size the bitmap from the measurement, lay out, then draw. The background follows
     * count ranges: 0–10 is size 1, 11–99 is size 2, 100–500 is size 3, and 501–999 is size 4.
     * Anything else, including negatives and 1000 or more, is size 5. For example, 42 gives size 2
     * and 1000 gives size 5.
     */
    private final Bitmap createClusterIcon(int count) {
        // Inflating with a null parent leaves the root without layout params, which is why they
        // are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cluster, null);

        LinearLayout container = (LinearLayout) view.findViewById(R.id.llClusterContainer);
        int backgroundRes;
        if (count >= 0 && count <= 10) {
            backgroundRes = R.drawable.ic_cluster_size_1;
        } else if (count >= 11 && count <= 99) {
            backgroundRes = R.drawable.ic_cluster_size_2;
        } else if (count >= 100 && count <= 500) {
            backgroundRes = R.drawable.ic_cluster_size_3;
        } else if (count >= 501 && count <= 999) {
            backgroundRes = R.drawable.ic_cluster_size_4;
        } else {
            backgroundRes = R.drawable.ic_cluster_size_5;
        }
        container.setBackground(ContextCompat.getDrawable(context, backgroundRes));

        TextView textView = (TextView) view.findViewById(R.id.tvClusterMarkersCount);
        textView.setText(String.valueOf(count));

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Measuring must come first, because the bitmap's size is taken from the measured width
        // and height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Layout places the children within the measured bounds before the view is drawn onto the
        // bitmap's canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);

        return bitmap;
    }

    public final List<MarkerClusterItem> createClusterItems(List<MarkerResponseModel.ClusterObject> data) {

        ArrayList<MarkerClusterItem> clusterItems = new ArrayList<>();

        for (MarkerResponseModel.ClusterObject clusterObject : data) {
            MarkerClusterItem clusterItem;
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(clusterObject.getId());
            LatLng point = clusterObject.getPoint();
            // Type 0 is a single marker, anything else a cluster
            if (clusterObject.getType() == 0) {
                // The marker drawable is decoded anew for every single marker in the list.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_marker_enable);
                // Zoom factor 0 and an unselected flag, as for every single marker
                clusterItem = new MarkerClusterItem(ids, point, bitmap, 0, false);
            } else {
                Bitmap bitmap = createClusterIcon(clusterObject.getCount());
                // Cluster items keep the zoom factor sent by the server.
                clusterItem = new MarkerClusterItem(ids, point, bitmap, clusterObject.getZoomFactor(), false);
            }

            clusterItems.add(clusterItem);
        }

        return clusterItems;
    }
}
