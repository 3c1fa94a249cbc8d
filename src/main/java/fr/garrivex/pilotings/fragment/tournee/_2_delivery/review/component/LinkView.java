package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * A link of the form: its text, underlined; touching it opens the element's value (the address).
 */
public class LinkView extends BaseElementView {

    public LinkView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected void createViewAsyc() {
        TextView textView = new TextView(getContext());
        textView.setText(getElement().getText());
        textView.setPaintFlags(textView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getElement().getValue();
                if (url != null && !url.isEmpty()) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        addView(textView);
    }
}
