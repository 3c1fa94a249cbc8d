/*
 * Maps an element's type string to the config view class that renders it, and passes itself as the
 * factory so each created view can build children the same way. The result is an unchecked cast to
 * whatever T the caller expects. "multi_choice" and any unrecognized type return null, so callers
 * must handle a null view.
 */
package fr.alralio.components.commoncomponents.config;

import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

public class ConfigViewFactory implements ElementViewFactory {

    @Override
    public <T extends BaseElementView> T create(Element element, BaseElementView parent) {
        // Switching on a null type string throws NullPointerException.
        switch (element.getType()) {
            case "label":
                return (T) new LabelConfigView(this, parent, element);
            case "single_choice":
                return (T) new SingleChoiceConfigView(this, parent, element);
            case "multi_choice":
                return null;
            case "number":
                return (T) new NumberConfigView(this, parent, element);
            case "suggestion":
                return (T) new SearchConfigView(this, parent, element);
            case "text":
                return (T) new TextConfigView(this, parent, element);
            case "long_text":
                return (T) new LongTextConfigView(this, parent, element);
            case "boolean":
                return (T) new BooleanConfigView(this, parent, element);
        }
        return null;
    }
}
