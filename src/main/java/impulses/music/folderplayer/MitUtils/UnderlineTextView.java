/*
 * Text view that, when inflated from XML, applies a bold typeface from an app asset and underlines
 * all of its initial text.
 */
package impulses.music.folderplayer.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import impulses.music.folderplayer.R;

public class UnderlineTextView extends TextView {

    private void underlineText() {
        // The span covers the text only as it is now; text set later through setText is not
        // underlined.
        SpannableString content = new SpannableString(getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        setText(content);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Views built in code pass null and keep plain, non-underlined text in the default
        // typeface.
        if (attrs == null) {
            return;
        }
        TypedArray textViewAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
        setTypeface(typeface);
        // This runs after the super constructor has applied the XML text, so that text is already
        // there to be wrapped.
        underlineText();
        textViewAttrs.recycle();
    }

    public UnderlineTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }
}
