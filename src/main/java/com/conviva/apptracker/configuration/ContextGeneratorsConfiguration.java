/*
 * Carries a public map from string keys to ItemResolver values and has no behaviour of its own.
 */
package com.conviva.apptracker.configuration;

import app.filter.ItemResolver;

import java.util.Map;

public class ContextGeneratorsConfiguration implements ConfigurationItem {

    public Map<String, ItemResolver> contextGenerators;

}
