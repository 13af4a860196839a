/*
 * Draws alphabetical section headers for a city list in a RecyclerView. getItemOffsets reserves
 * sectionHeight of space above each item that starts a new index letter, and onDraw paints a
 * header into that space. onDrawOver paints a sticky header for the first visible item's section
 * at the top, pushing it upward as the next section arrives. All three compare a position's
 * getIndexLetter with the previous one in cities, so that list must line up with the layout
 * positions. Colors and sizes come from theme attributes resolved once in the constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.triver.basic.city.model.CityInfo;
import com.taobao.homeai.R;

import java.util.List;

public class CitySectionDecoration extends RecyclerView.ItemDecoration{
    public static transient volatile IpChange $ipChange;
    /**
     * Pixel height of both the reserved gap and every drawn header.
     */
    private int sectionHeight;
    private Paint bgPaint;
    private TextPaint textPaint;
    /**
     * Reused for every text measurement so drawing allocates no new Rect.
     */
    private Rect textBounds;
    private int sectionBackgroundColor;
    private int sectionTextSize;
    private int sectionTextColor;
    /**
     * Holds the caller's list itself, not a copy; setCities replaces it.
     */
    private List<CityInfo> cities;


    // in c'tor pass in the data list that should correspond its RecyclerView
   public CitySectionDecoration(Context context, List<CityInfo> dataList){
        this.cities = dataList;

        // get the background color of section header
       TypedValue typedValue = new TypedValue();
       // With resolveRefs true, resourceId is filled in, and each attribute must point to a
       // resource since only resourceId is read. The same TypedValue serves all four lookups
       // because each call overwrites it.
       context.getTheme().resolveAttribute(R.attr.trcpSectionBackground, typedValue, true);
       sectionBackgroundColor = context.getResources().getColor(typedValue.resourceId);

       // get the height of section header
       context.getTheme().resolveAttribute(R.attr.trcpSectionHeight, typedValue, true);
       sectionHeight = context.getResources().getDimensionPixelSize(typedValue.resourceId);

       // get text size and color
       context.getTheme().resolveAttribute(R.attr.trcpSectionTextSize, typedValue, true);
       sectionTextSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);

       context.getTheme().resolveAttribute(R.attr.trcpSectionTextColor, typedValue, true);
       sectionTextColor = context.getResources().getColor(typedValue.resourceId);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(sectionBackgroundColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(sectionTextSize);
        textPaint.setColor(sectionTextColor);
        textBounds = new Rect();
    }

    /**
     * Requests no redraw; the new list is used on the next decoration pass.
     */
    public void setCities(List<CityInfo> cities) {
       if ($ipChange != null) {
           $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, cities});
       } else {
           this.cities = cities;
       }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
       if ($ipChange != null) {
           $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, parent, state});
       } else {
           super.onDraw(canvas, parent, state);
           int left = parent.getPaddingLeft();
           // Headers span the parent's width inside its horizontal padding.
           int right = parent.getWidth() - parent.getPaddingRight();

           int childCount = parent.getChildCount();
           for (int i = 0; i < childCount; i++) {
               View child = parent.getChildAt(i);
               RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) child.getLayoutParams();
               // The layout position indexes cities, so the list order must match what is laid
               // out.
               int position = parms.getViewLayoutPosition();

               // Views whose position falls outside cities get no header.
               if (cities == null || cities.isEmpty() || position > cities.size() - 1 || position < 0) {
                   continue;
               }

               // Position 0 always starts a section, so it gets a header without a comparison to a
               // previous item, unless its letter is null.
               if(position==0){
                   // draw for first item
                   if (cities.get(position).getIndexLetter() != null) {
                       drawSectionHeader(canvas,left,right,child,parms,position);
                   }
               }else {
                   // draw on top of the item for the new section that needs a header
                   if( cities.get(position).getIndexLetter()!=null
                            && !cities.get(position).getIndexLetter().equals(cities.get(position - 1).getIndexLetter())){
                       // Reached when this letter differs from the one before: for letters B, B,
                       // C, headers go above positions 0 and 2 only, and a null letter never gets
                       // one.
                       drawSectionHeader(canvas,left,right,child,parms,position);
                   }
               }
           }
       }
    }

    private void drawSectionHeader(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams parms, int position){
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/graphics/Canvas;IILandroid/view/View;Landroid/support/v7/widget/RecyclerView$LayoutParams;I)V", new Object[]{this, canvas, new Integer(left), new Integer(right), child, parms, new Integer(position)});
        } else {
            // The rectangle sits just above the child's top margin, inside the gap reserved by
            // getItemOffsets: with child top 200, topMargin 0 and sectionHeight 60 it spans y 140
            // to 200.
            canvas.drawRect(left, child.getTop() - parms.topMargin - sectionHeight, right, child.getTop() - parms.topMargin, bgPaint);
            textPaint.getTextBounds(cities.get(position).getIndexLetter(), 0, cities.get(position).getIndexLetter().length(), textBounds);
            // The baseline is sectionHeight/2 - textHeight/2 above the header's bottom: with
            // sectionHeight 60 and text height 20 it sits at child top minus 20, so the glyphs
            // span top-40 to top-20, centered in the 60-pixel band. x uses the child's left
            // padding so the letter lines up with the item content.
            canvas.drawText(cities.get(position).getIndexLetter(), child.getPaddingLeft(), child.getTop() - parms.topMargin - (sectionHeight / 2 - textBounds.height() / 2), textPaint);

        }
    }


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
       if ($ipChange != null) {
           $ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, parent, state});
       } else {
           // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; -1 here
           // means no visible item.
           int topPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
           if(topPosition < 0){
               return;
           }

           if (cities == null || cities.isEmpty() || topPosition > cities.size() - 1) {
               return;
           }

           String sectionName = cities.get(topPosition).getIndexLetter(); // get section name from datalist, a list of item in Recyclerview
           if (sectionName == null) {
               return;
           }

           // draw the sticky header of the top section; when the next section begins
           // right below it, shift the canvas so the sticky header gets pushed up

           View child = parent.findViewHolderForLayoutPosition(topPosition).itemView;

           // Bottom edge of the first visible child in parent coordinates; below sectionHeight it
           // means that child is partly scrolled off the top.
           int headerViewBottom = child.getHeight() + child.getTop();

           boolean overCanvas = false;

           // A.push up for the next section
           int count = topPosition + 1;

           if (count < cities.size() && sectionName != null){
               String nextLetter = cities.get(count).getIndexLetter();
               // check nextLetter is different from current one
               if(!sectionName.equals(nextLetter) && headerViewBottom < sectionHeight){
                   canvas.save();
                   canvas.translate(0, headerViewBottom - sectionHeight);
                   overCanvas = true;
               }
           }

           // B.draw over current one
           int left = parent.getPaddingLeft();
           int top  = parent.getPaddingTop();
           int right = parent.getRight() - parent.getPaddingRight();
           // The sticky header fills the first sectionHeight pixels below the parent's top padding
           // and is drawn over the items.
           int bottom = parent.getPaddingTop() + sectionHeight;

           canvas.drawRect(left, top, right, bottom, bgPaint);

           textPaint.getTextBounds(sectionName, 0, sectionName.length(), textBounds);
           // Uses the same centering as drawSectionHeader, measured from this header's bottom.
           canvas.drawText(sectionName,child.getPaddingLeft(), bottom- (sectionHeight/2 - textBounds.height()/2) ,textPaint);

           // restore is paired only with the save above, so the translation does not carry into
           // later drawing.
           if(overCanvas){
               canvas.restore();
           }
       }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
       if ($ipChange != null) {
           $ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
       } else {
           super.getItemOffsets(outRect, view, parent, state);

           // The gap is chosen from the layout position; RecyclerView asks again on each layout,
           // so a new cities list takes effect after a relayout.
           int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

           if (cities == null || cities.isEmpty() || position > cities.size() - 1 || position < 0) {
               return;
           }

           // Position 0 reserves header space whatever its letter.
           if(position==0){
               // the first
               outRect.set(0, sectionHeight, 0, 0);
           }else {
              // For later positions this is the same letter-change test as onDraw, so gaps and
              // drawn headers land on the same items; any other item keeps the zero offsets set by
              // super.
              if( cities.get(position).getIndexLetter()!=null&&!cities.get(position).getIndexLetter().equals(cities.get(position-1).getIndexLetter())){
                  outRect.set(0, sectionHeight, 0, 0);
              }
           }
       }
    }

    /**
     * Picks a superclass call by the hash of name: two cases forward to super$onDraw and
     * super$getItemOffsets with args cast in order, and any other name throws
     * InstantReloadException naming it. Returns null since both calls are void.
     */
    public static Object ipc$super(CitySectionDecoration decoration, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1861229814:
                decoration.super$onDraw((Canvas) args[0], (RecyclerView) args[1], (RecyclerView.State) args[2]);
                break;
            case -1263079482:
                decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/ack"));
        }
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach ItemDecoration.onDraw, which it cannot call
     * through super itself.
     */
    private void super$onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }

    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
