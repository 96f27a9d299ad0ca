/*
 * Builds UserAlertRepositoryImpl2 objects from a UserAlertsApi and a PropertyService, with one
 * Provider for each. The constructor and create only store the providers. get resolves both and
 * passes them to newInstance, which calls the repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserAlertRepositoryImpl2Factory implements Factory<UserAlertRepositoryImpl2> {
    private final Provider<UserAlertsApi> userAlertsApiProvider;
    private final Provider<PropertyService> propertyServiceProvider;

    public UserAlertRepositoryImpl2Factory(Provider<UserAlertsApi> userAlertsApiProvider, Provider<PropertyService> propertyServiceProvider) {
        this.userAlertsApiProvider = userAlertsApiProvider;
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static UserAlertRepositoryImpl2Factory create(Provider<UserAlertsApi> userAlertsApiProvider, Provider<PropertyService> propertyServiceProvider) {
        return new UserAlertRepositoryImpl2Factory(userAlertsApiProvider, propertyServiceProvider);
    }

    public static UserAlertRepositoryImpl2 newInstance(UserAlertsApi userAlertsApi, PropertyService propertyService) {
        return new UserAlertRepositoryImpl2(userAlertsApi, propertyService);
    }

    @Override // javax.inject.Provider
    public UserAlertRepositoryImpl2 get() {
        // The alerts API is resolved before the property service, matching the constructor order.
        // Every call returns a new repository.
        return newInstance(this.userAlertsApiProvider.get(), this.propertyServiceProvider.get());
    }
}
