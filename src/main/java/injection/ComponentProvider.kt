package injection

/**
 * An application that builds its own payment component exposes it here. Without one, the payment
 * fragment falls back to dagger-android and the job services stay uninjected.
 */
interface ComponentProvider {
    val appComponent: AppComponent
}
