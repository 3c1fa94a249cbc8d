/*
 * A RecyclerView adapter for popup lists with one row layout for the whole adapter, chosen by
 * AdapterType. TEXT rows show a string, and ICON rows show a string plus a background image. The
 * strings and icon resource ids are set after construction through setTextList and setIconList,
 * and row i reads index i of each list. setTextList must be called before the list is laid out,
 * and an ICON adapter needs at least as many icons as strings. A tap reports the row's current
 * adapter position to the handler.
 */
package fr.garrivex.pilotings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.pilotings.R;

import java.io.Serializable;
import java.util.List;

public class GenericPopupAdapter extends RecyclerView.Adapter<GenericPopupAdapter.GenericViewHolder> {

    /**
     * May be null, in which case taps do nothing.
     */
    private GenericPopupAdapterOnClickHandler clickHandler;
    private List<String> displayList;
    private List<Integer> imageResources;
    private AdapterType type;

    public enum AdapterType {
        TEXT,
        ICON
    }

    /**
     * The type is fixed for the adapter's lifetime, and onCreateViewHolder reads it instead of its
     * viewType argument.
     */
    public GenericPopupAdapter(GenericPopupAdapterOnClickHandler handler, AdapterType type){
        this.type = type;
        clickHandler = handler;
    }

    public interface GenericPopupAdapterOnClickHandler extends Serializable{
        void onGenericPopupItemClick(int position);
    }

    class GenericViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public GenericViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void onClick(View view){
            if(clickHandler != null){
                // The position is read when the tap happens, so rows that shifted after binding
                // still report their current index. It can be RecyclerView.NO_POSITION (-1) while
                // a removal is pending.
                clickHandler.onGenericPopupItemClick(getAdapterPosition());
            }
        }
    }

    class TextViewHolder extends GenericViewHolder{
        TextView listTextView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            listTextView = itemView.findViewById(R.id.list_item_text_view);
        }
    }

    class IconViewHolder extends GenericViewHolder{
        TextView listTextView;
        ImageView icon;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            listTextView = itemView.findViewById(R.id.list_item_text_view);
            icon = itemView.findViewById(R.id.list_item_icon);
        }
    }

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than ICON, including TEXT, inflates the text-only layout.
        switch (type){
            case ICON: return new IconViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_icons_generic_popup, parent, false));
            default: return new TextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_generic_list_popup, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GenericViewHolder holder, int position) {
        // The two holder classes are separate subclasses, so exactly one of these checks matches a
        // given holder.
        if(holder instanceof TextViewHolder){
            ((TextViewHolder) holder).listTextView.setText(displayList.get(position));
        }
        if(holder instanceof IconViewHolder){
            ((IconViewHolder) holder).listTextView.setText(displayList.get(position));
            ((IconViewHolder) holder).icon.setBackgroundResource(imageResources.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // displayList stays null until setTextList is called, so counting before that throws.
        return displayList.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setTextList(List<String> textList){
        displayList = textList;
        notifyDataSetChanged();
    }

    public void setIconList(List<Integer> iconList){
        imageResources = iconList;
        notifyDataSetChanged();
    }
}
