package com.conviva.apptracker.configuration;

import java.io.Serializable;

/**
 * Interface for reflecting shared configuration items.
 */
public interface ConfigurationItem extends Serializable {
}
