package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.util.concurrent.Callable;

/**
 * Finds out which protocol the lock behind the cable speaks: "Nigel" when a Nigel board (a lock's
 * primary board or a single-PCB device) answers a flash-state request, otherwise "Serial", the
 * protocol of the older locks. The kind given by the caller is not used: this task has one job.
 */
public final class ProbeTask implements Callable<String> {
    public final CableChannel channel;

    public ProbeTask(int kind, CableChannel channel) {
        this.channel = channel;
    }

    @Override
    public String call() throws TSException {
        NigelCommandSender sender = new NigelCommandSender(channel.connection);
        NigelConstants.TARGET[] targets = {NigelConstants.TARGET.TARGET_PRIMARY_BOARD, NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD};
        for (NigelConstants.TARGET target : targets) {
            if (sender.getNigelFlashStateForTarget(target, 1) != null) {
                Logger2.log("Probe: Nigel board answered on %s", target);
                return "Nigel";
            }
        }
        Logger2.log("Probe: no Nigel board answered, trying the serial protocol");
        return "Serial";
    }
}
