/*
 * Text view that draws its text in a bold typeface loaded from an app asset whenever it is
 * inflated from XML with attributes.
 */
package impulses.music.folderplayer.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import impulses.music.folderplayer.R;

public class AdsTextFont extends AppCompatTextView{

    public AdsTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        // The code-only constructor passes null, so views created in code keep the default
        // typeface.
        if (attrs == null) {
            return;
        }
        TypedArray textViewAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // createFromAsset throws if the asset is missing, and it loads the file again for every
        // instance.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
        setTypeface(typeface);
        textViewAttrs.recycle();
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }


    public AdsTextFont(Context context) {
        super(context);
        applyFont(null);
    }
}
