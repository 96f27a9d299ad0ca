package com.conviva.apptracker.configuration;

import android.net.Uri;

import androidx.annotation.NonNull;

import network.HttpMethod;

import java.util.Arrays;
import java.util.Objects;

/**
 * Configuration to determine where the events should go.
 */
public class EndpointConfiguration implements ConfigurationItem {

    /**
     * Endpoint where the events will be sent.
     */
    public String endpoint;

    /**
     * The method used to send the events.
     */
    public final HttpMethod method;

    public String sensor_endpoint;
    public String sensor_customerkey_endpoint;


    /**
     * Creates a new configuration instance.
     *
     * @param endpoint The endpoint url were the events will be sent.
     * @param method   The request method that will be used to send the events.
     */
    public EndpointConfiguration(String endpoint, @NonNull HttpMethod method) {
        // Both the method and the endpoint must be non-null, or a NullPointerException is thrown.
        Objects.requireNonNull(method);
        this.method = method;
        Objects.requireNonNull(endpoint);
        final String host = Uri.parse(endpoint).getScheme();
        if (host != null && Arrays.asList("https", "http").contains(host)) {
            this.endpoint = endpoint;
        } else {
            this.endpoint = "https://" + endpoint;
        }
    }
}
