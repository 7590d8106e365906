/*
 * Binds ad entries to grid cells, showing each entry's name and the icon fetched from its URL
 * through the process-wide image loader. When a cell is recycled, its views are read back from a
 * tag holder, so views are looked up only when a cell is first inflated.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import impulses.music.folderplayer.R;

import java.util.ArrayList;

public class AdsAdapter extends ArrayAdapter<AdItem> {
    // declaring our ArrayList of items
    private int layoutResId;
    ArrayList<AdItem> items = new ArrayList<>();
    Context context;

    public AdsAdapter(Context context, int layoutResourceId, ArrayList<AdItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context=context;
        this.items=data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // reuse the recycled row when one is given
        if (convertView == null) {
            //inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            // get the reference of the Views
            holder.iconView = (NetworkImageView) row.findViewById(R.id.appicon);
            holder.nameView = (TextView) row.findViewById(R.id.txt_grid_appname);
            // Marking the name view as selected is what lets a marquee scroll run, if the layout
            // sets one.
            holder.nameView.setSelected(true);
            row.setTag(holder);

        } else {
            holder = (ViewHolder)row.getTag();
        }

        AdItem item = items.get(position);
        // download the image
        ImageLoader mImageLoader = AppController.getInstance().getImageLoader();
        Log.e("TAG","url"+item.getIcon());
        // Setting the URL on a recycled cell replaces the previous entry's image request, so a
        // reused cell does not keep showing the old icon.
        holder.iconView.setImageUrl(item.getIcon(),mImageLoader);
        holder.nameView.setText(item.getName());
        return row;
    }

    private class ViewHolder{
        NetworkImageView iconView;
        TextView nameView;
    }

}
