// Stand-in for the host program: what the host hands to plug-in views (texts, toolkit, input validation, toolbar context).
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A plug-in's text resources come from the host injector, where the plug-in bound them; so do
 * the list renderers (ElementCellRenderer) that the widget factory's combo boxes use.
 */
@Singleton
public class HostViews implements ViewContext, ViewAPIProvider, ToolbarContext, InputValidationFactory {

    private final Injector injector;
    @SuppressWarnings("rawtypes")
    private final Set<ElementCellRenderer> renderers;

    @Inject
    @SuppressWarnings("rawtypes")
    public HostViews(Injector injector, Set<ElementCellRenderer> renderers) {
        this.injector = injector;
        this.renderers = renderers;
    }

    @Override
    public WidgetFactory createWidgetFactory() {
        return new WidgetFactory(renderers);
    }

    @Override
    public <T> T getTextResource(Class<T> type) {
        return injector.getInstance(type);
    }

    @Override
    public InputValidator<Double> createDoubleRangeValidator(final double minValue, final double maxValue) {
        return new InputValidator<Double>() {
            @Override
            public boolean isValid(Double value) {
                return value != null && value >= minValue && value <= maxValue;
            }

            @Override
            public String getMessage(Double value) {
                return "The value must be between " + minValue + " and " + maxValue;
            }
        };
    }
}
