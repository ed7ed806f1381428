/*
 * Renders RecyclerView content into one tall bitmap, and saves bitmaps to the device gallery. Both
 * capture methods create and bind a new ViewHolder for every adapter item and lay it out off
 * screen. Each item's drawing cache is kept in an LruCache keyed by position. The cached bitmaps
 * are then stacked top to bottom on a canvas filled with a fixed background color.
 * captureLinearLayoutBitmap places a header LinearLayout above the items, laid out at list width.
 * captureComparisonBitmap sizes items with measureAndCacheItem and draws a title above them.
 * saveBitmapToGallery writes a bitmap as JPEG through MediaStore.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.boundary.widget.HScrollView;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public class ScreenshotUtils {
    /**
     * int参数的 RecyclerView 上，指定的 ViewHolder
     * 缓存此 ViewHolder 的 View
     * @return 该 ViewHolder的宽度。
     */
    public static int measureAndCacheItem(RecyclerView rv, LruCache<String, Bitmap> lruCache, int i, RecyclerView.ViewHolder vh) {
        // Stays 0 when the adapter is null, so the item is then measured and laid out at width 0.
        int itemWidth = 0;

        RecyclerView.Adapter adapter = rv.getAdapter();

        // 1.测量ViewHolder View。需要获得View的宽度。
        if (adapter != null) {
            // View type 1 is sized by its header layout alone. Any other type is the sum of the
            // left header, the horizontally scrolling content and 20dp. Example: 100px + 400px +
            // 20dp at density 2 (40px) gives 540px.
            int type = adapter.getItemViewType(i);
            if (type == 1) {
                LinearLayout itemLayout = vh.itemView.findViewById(R.id.record_item_header_layout);
                itemLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                itemWidth = itemLayout.getMeasuredWidth();
            } else {
                View leftView = vh.itemView.findViewById(R.id.weight_compare_item_header);
                leftView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                HScrollView scrollView = vh.itemView.findViewById(R.id.weight_compare_item_scroll);
                LinearLayout scrollLayout = scrollView.findViewById(R.id.weight_compare_item_id_scroll_item);
                scrollLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                itemWidth = leftView.getMeasuredWidth() + scrollLayout.getMeasuredWidth()
                        + DensityUtils.dp2px(rv.getContext(), 20);
            }
        }
        // 该ViewHolder的View的宽度。
        // 高度未知。

        // 2.测量ViewHolder View
        vh.itemView.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view was measured at exactly itemWidth with unconstrained height, so the layout size
        // is the size the drawing cache bitmap will have.
        vh.itemView.layout(0, 0, itemWidth, vh.itemView.getMeasuredHeight());

        // 3.获得该 ViewHolder View 绘制的缓存，保存。
        vh.itemView.setDrawingCacheEnabled(true);
        vh.itemView.buildDrawingCache();

        // getDrawingCache can return null. In that case nothing is cached for this position, and
        // the capture methods later find the entry missing.
        Bitmap itemBitmap = vh.itemView.getDrawingCache();
        if (itemBitmap != null) {
            lruCache.put(String.valueOf(i), itemBitmap);
        }


        return itemWidth;
    }

    /**
     * 绘制产生Bitmap 对象。
     */
    public static Bitmap captureLinearLayoutBitmap(RecyclerView rv, LinearLayout ll) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        Bitmap viewBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            Paint paint = new Paint();

            int pt = DensityUtils.dp2px(ll.getContext(), 10f);

            // LruCache中的Value就是Bitmap对象。
            int cm = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> lruCache = new LruCache<>(cm);


            // The header height is the LinearLayout's current measured height plus 20dp, so ll
            // must already be measured.
            int viewHeight = ll.getMeasuredHeight()+DensityUtils.dp2px(ll.getContext(),20);
            int totalHeight = 0 ;

            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder vh = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.onBindViewHolder(vh, i);
                // Each item is measured at the RecyclerView's current width, so rv must already be
                // laid out. Item heights are summed to size the canvas.
                vh.itemView.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                vh.itemView.layout(0, 0, vh.itemView.getMeasuredWidth(), vh.itemView.getMeasuredHeight());
                vh.itemView.setDrawingCacheEnabled(true);
                vh.itemView.buildDrawingCache();
                Bitmap ithBmp = vh.itemView.getDrawingCache();
                if (ithBmp != null) {
                    lruCache.put(String.valueOf(i), ithBmp);
                }
                totalHeight += vh.itemView.getMeasuredHeight();
            }

            totalHeight+=viewHeight;//最顶端的图片高度
            ll.setDrawingCacheEnabled(true);
            try {
                ll.buildDrawingCache();
                // The canvas is rv's measured width wide and as tall as the header plus all item
                // heights.
                viewBitmap = Bitmap.createBitmap(rv.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBitmap);
                canvas.drawColor(Color.parseColor("#F7F7F7"));
                  LruCache<String, Bitmap> lrc = new LruCache<>(cm);
                //最顶端的图片

                Bitmap dBmp = ll.getDrawingCache();
                if (dBmp != null) {
                    lrc.put("ll_default", dBmp);
                    Bitmap bmp = lrc.get("ll_default");
                    // The header is drawn 10dp from the left and 10dp down (the starting pt), and
                    // pt then advances by its height. The header bitmap is recycled and ll's cache
                    // destroyed afterwards.
                    canvas.drawBitmap(bmp, DensityUtils.dp2px(ll.getContext(),10f), pt, paint);
                    pt += bmp.getHeight();
                    bmp.recycle();
                    ll.destroyDrawingCache();
                }

                // Items are drawn in position order below the header, and each bitmap is recycled
                // after drawing. If any cached bitmap is missing, the whole canvas is recycled and
                // null is returned.
                for (int i = 0; i < size; i++) {
                    Bitmap b = lruCache.get(String.valueOf(i));
                    if (b == null) {
                        viewBitmap.recycle();
                        viewBitmap = null;
                        break;
                    }
                    canvas.drawBitmap(b, 0, pt, paint);
                    pt += b.getHeight();
                    b.recycle();
                }
            } catch (Exception e) {
                // Any exception is printed, and whatever viewBitmap holds at that point is
                // returned: null if creation failed, otherwise a partly drawn bitmap.
                e.printStackTrace();
            }
        }

        return viewBitmap;
    }


    public static Bitmap captureComparisonBitmap(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        Bitmap viewBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            Paint paint = new Paint();
            // 图片间隔
            int spaceH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, rv.getContext().getResources().getDisplayMetrics());
            int spaceW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, rv.getContext().getResources().getDisplayMetrics());

            // LruCache中的Value就是Bitmap对象。
            int cm = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> lruCache = new LruCache<>(cm);
            int totalHeight = 0;
            int totalWidth = 0;

            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder vh = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.onBindViewHolder(vh, i);
                int viewWidth = measureAndCacheItem(rv, lruCache, i, vh);
                // The width comes from the last item measured, not the widest. For example, widths
                // 540, 600 and 500 give 500 before padding.
                totalWidth = viewWidth;
                totalHeight += vh.itemView.getMeasuredHeight();
            }

            Paint titlePaint = new Paint();
            titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, rv.getContext().getResources().getDisplayMetrics()));
            titlePaint.setColor(rv.getContext().getResources().getColor(R.color.col_454545));
            Rect rect = new Rect();
            String title = rv.getContext().getString(R.string.Data_comparison);
            titlePaint.getTextBounds(title, 0, title.length(), rect);

            // The final size adds the title text height, 15dp on each side horizontally, and 10dp
            // above and below. Example: a last item of 500px with spaceW of 30px gives a width of
            // 560px.
            totalHeight += rect.height();
            totalWidth += spaceW * 2;


            totalHeight += spaceH * 2;


            try {
                viewBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBitmap);
                canvas.drawColor(Color.parseColor("#F7F7F7"));

                // The title baseline sits at spaceH plus the title height; items start at that
                // same y and are drawn inset by spaceW.
                canvas.drawText(title, spaceW, rect.height() + spaceH, titlePaint);
                int pt = spaceH + rect.height();

                for (int i = 0; i < size; i++) {
                    Bitmap ithBmp = lruCache.get(String.valueOf(i));
                    if (ithBmp == null) {
                        viewBitmap.recycle();
                        viewBitmap = null;
                        break;
                    }
                    canvas.drawBitmap(ithBmp, spaceW, pt, paint);
                    pt += ithBmp.getHeight();
                    ithBmp.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return viewBitmap;
    }


    /**
     * 将 bitmap 保存到图库。
     *
     * @return 图片 Uri 的路径，失败时为 null。
     */
    public static String saveBitmapToGallery(Context context, Bitmap bmp, String pathTitle) {
        String imagePath = null;
        try {

            ContentValues values = new ContentValues();
            // The title is used as both the display name and the description, and the MIME type is
            // JPEG to match the compression below.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, pathTitle);
            values.put(MediaStore.Images.Media.DESCRIPTION, pathTitle);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            OutputStream out = resolver.openOutputStream(uri);
            // Compressed as JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            //发送广播通知刷新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // A media-scan broadcast is sent for the new Uri before returning.
            intent.setData(uri);
            context.sendBroadcast(intent);

            // Returns the path part of the content Uri, not a file-system path; both catch
            // branches fall through to return null.
            return uri.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.log(("###saveBitmap(): FileNotFoundException e=" + e.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(("###saveBitmap(): Exception e=" + e.toString()));
        }

        return imagePath;
    }
}
