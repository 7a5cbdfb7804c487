/*
 * Draws a row of line indicators over the bottom of a horizontal RecyclerView, one per adapter
 * item, and paints the current page's line in the selected colour. As the user scrolls, the
 * highlight slides into the next line. Sizes are density-scaled through dpToPx.
 */
package app.carousel.render;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
    public final Resources resources;
    public int selectedColor;
    public CarouselIndicator style;
    public final float indicatorWidth;
    public float strokeWidth;
    public float lineLength;
    public float lineGap;
    public final AccelerateDecelerateInterpolator interpolator;
    public Paint paint;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int n = adapter.getItemCount();
        int lineCount = n - 1;
        float f = this.lineGap * Math.max(0, lineCount);
        CarouselIndicator carouselIndicator = this.style;
        if (carouselIndicator == CarouselIndicator.LINES) {
            // In LINES style the lines and gaps are recomputed on each draw to fill the width
            // minus 32dp. At density 3, width 1080 and 4 items, each line is (1080 - 36 - 96) / 4
            // = 237px.
            this.lineLength = (parent.getWidth() - f) - dpToPx(32);
            this.lineLength /= n;
        }
        // Despite its name, totalHeight holds the summed length of all n lines, 948px in the
        // example.
        float totalHeight = n * this.lineLength;
        // Centres the row; in the example (1080 - (948 + 36)) / 2 = 48px, which is 16dp on each
        // side.
        float padding = (parent.getWidth() - (totalHeight + f)) / 2.0f;
        float indicatorTopY = parent.getHeight() - this.indicatorWidth / 2.0f;
        this.paint.setColor(1728053247);
        float space = this.lineLength + this.lineGap;
        float indicatorStartX = padding;
        for (int i = 0; i < n; i++) {
            c.drawLine(indicatorStartX, indicatorTopY, indicatorStartX + this.lineLength, indicatorTopY, this.paint);
            indicatorStartX += space;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition != -1) {
            View view = layoutManager.findViewByPosition(activePosition);

            int left = view.getLeft();
            int width = view.getWidth();

            // Eased fraction of the first visible item scrolled out to the left. A left of -540 on
            // a 1080-wide item gives 0.5.
            float activeOffset =
                    interpolator.getInterpolation((left * -1 / (float) width));

            this.paint.setColor(selectedColor);
            float selectedLeft;
            float selectedRight;
            if (activeOffset == 0.0f) {
                selectedLeft = activePosition * (space) + padding;
                selectedRight = lineLength + selectedLeft;
            } else {
                // While scrolling, the current line shrinks from the left and the next one grows by the same amount
                float startX = padding + activePosition * (space);
                float shrink = activeOffset * lineLength;

                c.drawLine(startX + shrink, indicatorTopY, startX + lineLength, indicatorTopY, paint);
                // The last line has no next line to grow into, so only its shrinking remainder is
                // drawn.
                if (activePosition >= lineCount) {
                    return;
                }

                // With offset 0.5 and 237px lines, 118.5px remain lit on the current line and
                // 118.5px are lit on the next.
                selectedLeft = startX + space;
                selectedRight = shrink + selectedLeft;
            }
            c.drawLine(selectedLeft, indicatorTopY, selectedRight, indicatorTopY, paint);
        }
    }

    public PageIndicatorDecoration(Resources resources) {
        super();
        this.resources = resources;
        this.selectedColor = -1;
        this.style = CarouselIndicator.LINES;
        // resources is assigned first because every dpToPx call below reads its display metrics.
        this.indicatorWidth = dpToPx(36);
        this.strokeWidth = dpToPx(2);
        this.lineLength = dpToPx(16);
        this.lineGap = dpToPx(4);
        this.interpolator = new AccelerateDecelerateInterpolator();
        Paint create = new Paint();
        create.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is copied into the paint only here, so later changes to strokeWidth do
        // not reach the paint.
        create.setStrokeWidth(strokeWidth);
        create.setStyle(Paint.Style.STROKE);
        create.setAntiAlias(true);
        this.paint = create;
    }

    public final float dpToPx(int dp) {
        return dp * this.resources.getDisplayMetrics().density;
    }
}
