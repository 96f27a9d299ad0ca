package modules

import dagger.Module

/**
 * Image loading in the graph. Glide is set up by its own app module (MyAppGlideModule) and
 * the screens load images through Glide directly, so no binding of the graph asks for an image
 * type yet; image providers that the graph comes to need belong here.
 */
@Module
class ImageModule
