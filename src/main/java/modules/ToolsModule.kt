package modules

import dagger.Module

/**
 * General tools of the graph (schedulers, clocks, parsers). The tools the app injects are
 * provided by AppModule2 and the data modules, so no binding of the graph asks for one here yet;
 * tool providers that it comes to need belong here.
 */
@Module
class ToolsModule
