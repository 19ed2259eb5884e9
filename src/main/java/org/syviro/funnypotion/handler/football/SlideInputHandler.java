/*
 * An event-bus subscriber class with no handlers, whose register() method has an empty body.
 */
package org.syviro.funnypotion.handler.football;

import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "funnypotion")
public class SlideInputHandler {

    public static void register() {
    }
}
