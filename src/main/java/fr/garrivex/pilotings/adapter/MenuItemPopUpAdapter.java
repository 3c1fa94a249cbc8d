/*
 * Binds MenuNavigationItems to card rows showing an image, a name and an action text, and reports
 * taps to one MenuNavigationPopUpFragment. That fragment is stored in a static field through
 * setParent. A tap passes the text of the last child of the card's first child layout, not the
 * item object, so what is sent depends on the child order in the menu_item layout. Because the
 * field is static, every instance shares it, and it must be set before any card is tapped.
 */
package fr.garrivex.pilotings.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.circuits.MenuNavigationPopUpFragment;
import fr.garrivex.pilotings.object.MenuNavigationItems;

import java.util.List;

public class MenuItemPopUpAdapter extends RecyclerView.Adapter<MenuItemPopUpAdapter.MenuItemViewHolder> {
    private List<MenuNavigationItems> listMenuItems;
    /**
     * Static, so it is shared by every adapter instance, and the last setParent call wins.
     */
    private static MenuNavigationPopUpFragment parent;

    public MenuItemPopUpAdapter(List<MenuNavigationItems> menuItems){
        this.listMenuItems = menuItems;
    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder{
        CardView cv;
        TextView itemName;
        TextView itemAction;
        ImageView itemImage;

        MenuItemViewHolder(View itemView){
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv_action_menu);
            itemName = (TextView) itemView.findViewById(R.id.menu_item_name);
            itemAction = (TextView) itemView.findViewById(R.id.menu_item_action);
            itemImage = (ImageView) itemView.findViewById(R.id.menu_item_image);
        }
    }

    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        return new MenuItemViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * A null list gives zero rows instead of throwing.
     */
    public int getItemCount(){
        int count = 0;
        if(listMenuItems != null){
            count = listMenuItems.size();
        }
        return count;
    }

    public void onBindViewHolder(MenuItemViewHolder holder, int position){
        holder.itemImage.setImageResource(listMenuItems.get(position).getIdImage());
        holder.itemName.setText(listMenuItems.get(position).getName());
        holder.itemAction.setText(listMenuItems.get(position).getAction());
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view != null){
                    // These casts require the clicked view to be a CardView whose first child is a
                    // RelativeLayout.
                    CardView cardClicked = (CardView) view;
                    RelativeLayout rl = (RelativeLayout) cardClicked.getChildAt(0);
                    // Takes whatever TextView is last in that layout, and its text is what the
                    // fragment receives.
                    TextView textClicked = (TextView) rl.getChildAt(rl.getChildCount() - 1);
                    // If setParent was never called, parent is null and this line throws.
                    parent.itemClicked(textClicked.getText().toString());
                }else{
                    Log.e("MenuItemPopUpAdapter", "view touched is null");
                }
            }
        });
    }

    public static void setParent(MenuNavigationPopUpFragment parent){
        MenuItemPopUpAdapter.parent = parent;
    }
}
