// Stand-in for the engine's mark of a plugin usable on task nodes.
package com.lc.ibps.bpmn.api.plugin.context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginNodeTask {
}
