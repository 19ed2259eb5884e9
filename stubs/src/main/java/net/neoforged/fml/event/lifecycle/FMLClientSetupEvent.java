// Stand-in for FML's FMLClientSetupEvent: the client setup step, fired on the mod bus on the client side.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
