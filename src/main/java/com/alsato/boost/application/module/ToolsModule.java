package com.alsato.boost.application.module;

/**
 * The tools area; its monitors are started by the application itself.
 */
public class ToolsModule extends AppModule {
}
