package unnamed;

import com.telmetia.tigershark.R;
import com.google.android.material.chip.Chip;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda

/**
 * Updates the Audit, Door, Firmware, Export, DDL & All data chips with their current count.
 *
 * @property[allChip] the all files [Chip].
 * @property[fragment] the [DataFilesFragment].
 * @property[exportChip] the export files [Chip].
 * @property[doorChip] the door files [Chip].
 * @property[auditChip] the audit files [Chip].
 * @property[ddlChip] the ddl files [Chip].
 * @property[firmwareChip] the firmware files [Chip].
 */
class ChipCountUpdater(
    private val allChip: Chip?,
    private val fragment: DataFilesFragment,
    private val exportChip: Chip?,
    private val doorChip: Chip?,
    private val auditChip: Chip?,
    private val ddlChip: Chip?,
    private val firmwareChip: Chip?
) : Lambda<Unit>(1), (HashMap<String, Int>) -> Unit {

    /**
     * Sets each chip's label to its localized name followed by the count, so a count of 12 gives
     * "<label> (12)". Chips with no entry in the map keep their old text.
     */
    override fun invoke(it: HashMap<String, Int>): Unit {
        it.forEach { (key, value) ->
            println("$key = $value")
            // Keys must match exactly, including case. Unknown keys are ignored, and a null chip
            // is skipped.
            when (key) {
                "All" -> allChip?.text =
                    fragment.getString(R.string.chip_label_all) + " (${value})"
                "Export" -> exportChip?.text =
                    fragment.getString(R.string.chip_label_export) + " (${value})"
                "Door" -> doorChip?.text =
                    fragment.getString(R.string.chip_label_door) + " (${value})"
                "Audit" -> auditChip?.text =
                    fragment.getString(R.string.chip_label_audit) + " (${value})"
                "DDL" -> ddlChip?.text =
                    fragment.getString(R.string.chip_label_ddl) + " (${value})"
                "Firmware" -> firmwareChip?.text =
                    fragment.getString(R.string.chip_label_firmware) + " (${value})"
            }
        }
        return Unit
    }
}
