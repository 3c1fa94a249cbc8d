/*
 * Adapter that works directly on the list of BL number strings given to its constructor, so
 * removals and edits change the caller's list. Each row switches between a preview TextView and an
 * EditText. The tag on editBtn records whether the next click should start editing or validate the
 * edit. add and set reject duplicate numbers and report them through the optional ErrorListener.
 * Remove deletes the entry and rebinds every row.
 */
package fr.garrivex.pilotings.fragment.actionactivity.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.garrivex.pilotings.R;

import java.util.List;

public class BLAdapter extends RecyclerView.Adapter<BLAdapter.BLViewHolder> {

    /**
     * Values stored as the editBtn tag; they choose what the next click does.
     */
    public static final int ACTION_EDIT = 0;
    public static final int ACTION_VALIDATE = 1;

    public class BLViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentText)
        TextView contentText;

        @BindView(R.id.removeBtn)
        ImageView removeBtn;

        @BindView(R.id.contentEditText)
        EditText contentEditText;

        @BindView(R.id.editBtn)
        ImageView editBtn;

        public BLViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the duplicate-number message from add and set; it may stay unset.
     */
    public interface ErrorListener {
        void onBLError(String error);
    }

    private List<String> blNumbers;
    private ErrorListener errorListener;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public BLAdapter(List<String> blNumbers) {
        this.blNumbers = blNumbers;
    }

    @Override
    public BLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.delivery_bl_list_item, parent, false);
        return new BLViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BLViewHolder holder, final int position) {
        // Every bind starts in preview mode, so a recycled row left in edit mode is reset.
        this.switchPreviewView(holder, blNumbers.get(position));

        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds all rows,
                // so the captured positions are refreshed.
                blNumbers.remove(position);
                BLAdapter.this.notifyDataSetChanged();
            }
        });

        holder.contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Losing focus while editing drops the typed text and shows the stored value
                // again; the size check skips rows whose entry is gone.
                if (hasFocus == false && holder.contentEditText.getVisibility() == View.VISIBLE) {
                    if (blNumbers != null
                            && blNumbers.size() > position)
                        switchPreviewView(holder, blNumbers.get(position));
                }

            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag;
                // A button without an Integer tag is treated as ACTION_EDIT.
                if (view.getTag() instanceof Integer) {
                    tag = (Integer) view.getTag();
                } else {
                    tag = ACTION_EDIT;
                }

                switch (tag) {
                    case ACTION_EDIT:
                        edit(holder, position);
                        break;
                    case ACTION_VALIDATE:
                        validate(holder, position);
                        break;
                }
            }
        });
    }

    /**
     * Returns true when the number is appended and false for a duplicate. The adapter is not
     * notified here, so rows change only once it is.
     */
    public boolean add(String bl) {

        if (!blNumbers.contains(bl)) {
            return blNumbers.add(bl);
        } else if (errorListener != null) {
            errorListener.onBLError("\"" + bl + "\" est déjà ajouté");
        }

        return false;
    }

    /**
     * Only other indices count as duplicates. For example, with ["A","B"], set(0,"A") succeeds and
     * set(0,"B") fails.
     */
    public boolean set(int position, String bl) {

        boolean blAlreadyExist = false;

        for (int i = 0; i < blNumbers.size(); i++) {

            String number = blNumbers.get(i);

            if (position != i && number.equals(bl)) {
                blAlreadyExist = true;
                break;
            }
        }

        if (blAlreadyExist == false) {
            blNumbers.set(position, bl);
            return true;
        } else if (errorListener != null) {
            errorListener.onBLError("\"" + bl + "\" est déjà ajouté");
        }

        return false;
    }

    private void validate(BLViewHolder holder, int position) {
        String text = holder.contentEditText.getText().toString();

        // Empty input is ignored and the row stays in edit mode.
        if (text.isEmpty()) {
            return;
        }

        final boolean blSet = set(position, text);

        // When the number is rejected, the preview shows the value already stored at that
        // position.
        if (blSet == false) {
            text = blNumbers.get(position);
        }

        switchPreviewView(holder, text);
    }

    private void switchPreviewView(final BLViewHolder holder, String content) {
        holder.editBtn.setImageResource(R.drawable.ic_edit_black_24dp);
        // Resets the tag so that the next click starts editing again.
        holder.editBtn.setTag(ACTION_EDIT);
        holder.contentText.setText(content);

        holder.contentText.setVisibility(View.VISIBLE);
        holder.contentEditText.setVisibility(View.GONE);
        // Clearing the field, dropping focus and hiding the keyboard leaves no edit state behind
        // in a recycled row.
        holder.contentEditText.setText("");

        holder.contentEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) holder.editBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.contentEditText.getWindowToken(), 0);
    }

    private void edit(BLViewHolder holder, int position) {
        switchEditView(holder, blNumbers.get(position));
    }

    private void switchEditView(final BLViewHolder holder, String content) {
        holder.editBtn.setImageResource(R.drawable.ic_action_accept_hdpi_white);
        holder.editBtn.setTag(ACTION_VALIDATE);

        // INVISIBLE rather than GONE keeps the text's space in the layout while editing.
        holder.contentText.setVisibility(View.INVISIBLE);
        holder.contentEditText.setText(content);
        holder.contentEditText.setVisibility(View.VISIBLE);
        // Taking focus here means that losing it later triggers the focus listener's revert to
        // preview.
        holder.contentEditText.requestFocus();
    }

    @Override
    public int getItemCount() {
        return blNumbers.size();
    }

}
