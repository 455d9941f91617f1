/*
 * Feeds the WallpaperItem list to a RecyclerView. Each row is inflated from list_row, and binding
 * fills its title and image and attaches a click listener for that item. ItemHolder keeps a link
 * back to its adapter, so the listener can reach the callback and, through it, the activity.
 */
package app.gallery.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import funny.animals.wallpapers.R;

import java.util.List;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.ItemHolder> {

    public LayoutInflater inflater;
    public Context context;
    public List<WallpaperItem> items;

    /**
     * Read by row click listeners, which expect a MainActivityCallback here.
     */
    public final ItemCallback callback;

    public WallpaperListAdapter(final List<WallpaperItem> items, final Context context, final ItemCallback callback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // A new listener is made on each bind because a recycled holder may now show a different
        // position.
        holder.card.setOnClickListener(
                new ListItemClickListener(holder, items.get(position))
        );
        holder.name.setText(items.get(position).title);
        holder.image.setImageResource(items.get(position).imageRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public CardView card;
        /**
         * Set from the outer instance so that a listener holding only the holder can reach
         * callback.
         */
        final WallpaperListAdapter adapter;

        public ItemHolder(final View itemView) {
            super(itemView);
            this.adapter = WallpaperListAdapter.this;
            image = itemView.findViewById(R.id.ivImage);
            name = itemView.findViewById(R.id.nameTextView);
            card = itemView.findViewById(R.id.cv);
        }
    }

    /**
     * Declares no methods; MainActivityCallback implements it to carry the activity.
     */
    public interface ItemCallback {
    }
}
