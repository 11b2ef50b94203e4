// Stand-in for WheelView: a list of wheelSize rows that settles with one entry in the middle row, the current one.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    /**
     * Only Holo is defined, unlike WheelView, whose skins also include Common and None.
     */
    public enum Skin {
        Holo
    }

    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private ArrayWheelAdapter<T> wheelAdapter;
    private Skin skin;
    private int wheelSize = 3;
    private int currentPosition;

    // Rows of the wheel: wheelSize / 2 blank rows above and below the entries, so that the first and
    // the last entry can reach the middle row. List position p then shows entry p in the middle row.
    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return wheelAdapter == null ? 0 : wheelAdapter.getCount() + wheelSize / 2 * 2;
        }

        @Override
        public Object getItem(int position) {
            return isEntry(position) ? wheelAdapter.getItem(position - wheelSize / 2) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isEntry(position) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = isEntry(position)
                    ? wheelAdapter.getView(position - wheelSize / 2, convertView, parent)
                    : convertView != null ? convertView : new View(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return view;
        }

        private boolean isEntry(int position) {
            int index = position - wheelSize / 2;
            return index >= 0 && index < wheelAdapter.getCount();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    int top = getChildAt(0).getTop();
                    setSelection(getFirstVisiblePosition() + (-top > itemHeight / 2 ? 1 : 0));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener((parent, view, position, id) -> setSelection(position - wheelSize / 2));
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(rows);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelData(List<T> data) {
        wheelAdapter.setData(data);
        rows.notifyDataSetChanged();
    }

    /**
     * An even size is accepted here, unlike WheelView, which throws; the wheel then shows
     * wheelSize / 2 * 2 + 1 rows, so a size of 4 gives 5 rows with one middle row.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        rows.notifyDataSetChanged();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        currentPosition = Math.max(0, Math.min(position, wheelAdapter.getCount() - 1));
        super.setSelection(currentPosition);
    }

    // Attaching resets the list to its first row, so the current entry is put back in the middle.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.setSelection(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (wheelSize / 2 * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            int top = itemHeight * (wheelSize / 2);
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
