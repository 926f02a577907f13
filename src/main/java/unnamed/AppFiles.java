package unnamed;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's data folder and the doors listed in its door index file, Capindex.ndx. The folder
 * holds the door index, the door files, the audits read from locks and the property templates.
 * A door's file is the door file (.Dnn or .dpf) whose name without extension is the door's
 * index column. The doors programmed from this app are remembered by door id.
 */
public final class AppFiles {
    public static final AppFiles INSTANCE = new AppFiles();
    public static final String DOOR_INDEX_FILE = "Capindex.ndx";

    public static UpdateStatus updateStatus = UpdateStatus.NOT_UPDATED;
    /** Told once when the next reading of the door index ends. */
    public static UpdateCallback updateCallback;
    public static UpdateCallback listener;
    public static ArrayList<DoorContext> doors = new ArrayList<>();

    public enum UpdateStatus {
        NOT_UPDATED,
        UPDATED
    }

    /**
     * Hears about the door list; each screen takes the events it shows.
     */
    public interface UpdateCallback {
        /** The doors, for a screen that asked with requestDoorList. */
        default void onLoaded(ArrayList<DoorContext> doors) {
        }

        default void onError() {
        }

        /** The doors after the index was read again or a door was programmed. */
        default void onDoorListUpdated(ArrayList<DoorContext> doors) {
        }

        default void onDoorListCleared() {
        }

        default void onUpdateSuccess(ArrayList<String> doorIds) {
        }

        default void onUpdateFailure() {
        }
    }

    public static File getDirectory() {
        return FileUtils2.getAppFilesDir(AppHolder.getInstance().getApplication());
    }

    /**
     * Reads the door index again and tells the update callback and the listener: the callback
     * given, which stays registered, or else the one registered before.
     */
    public static void loadDoorList(UpdateCallback callback) {
        ArrayList<DoorContext> list = readDoorIndex();
        UpdateCallback update = updateCallback;
        updateCallback = null;
        listener = callback != null ? callback : listener;
        if (list != null) {
            doors = list;
            updateStatus = UpdateStatus.UPDATED;
        }
        if (listener != null && list != null) {
            listener.onDoorListUpdated(list);
        } else if (listener != null) {
            listener.onDoorListCleared();
        }
        if (update != null && list != null) {
            ArrayList<String> doorIds = new ArrayList<>();
            for (DoorContext door : list) {
                doorIds.add(door.doorId);
            }
            update.onUpdateSuccess(doorIds);
        } else if (update != null) {
            update.onUpdateFailure();
        }
    }

    /**
     * Reads the door index again and hands the doors to the callback, or tells it the index can't
     * be read.
     */
    public void requestDoorList(UpdateCallback callback) {
        ArrayList<DoorContext> list = readDoorIndex();
        if (list == null) {
            callback.onError();
            return;
        }
        doors = list;
        updateStatus = UpdateStatus.UPDATED;
        callback.onLoaded(list);
    }

    /**
     * Keeps the listener told of later changes and gives it the doors known now.
     */
    public static void registerListener(UpdateCallback callback) {
        listener = callback;
        callback.onDoorListUpdated(doors);
    }

    public static DoorContext getDoorContext(String doorId) {
        if (doors.isEmpty()) {
            ArrayList<DoorContext> list = readDoorIndex();
            doors = list != null ? list : doors;
        }
        for (DoorContext door : doors) {
            if (door.doorId != null && door.doorId.equalsIgnoreCase(doorId)) {
                return door;
            }
        }
        return null;
    }

    public static void markDoorSynced(String doorId) {
        Set<String> programmed = new HashSet<>(programmedDoors());
        programmed.add(doorId);
        Prefs.getPrefs().edit().putStringSet("programmed_doors", programmed).apply();
        for (DoorContext door : doors) {
            door.alreadyProgrammed = door.alreadyProgrammed || doorId.equalsIgnoreCase(door.doorId);
        }
        if (listener != null) {
            listener.onDoorListUpdated(doors);
        }
    }

    /**
     * Marks the door whose file this is as programmed.
     */
    public void markProgrammed(File doorFile) {
        for (DoorContext door : doors) {
            if (doorFile.getName().equals(door.fileName)) {
                markDoorSynced(door.doorId);
                return;
            }
        }
    }

    /**
     * True when the folder holds an audit of the lock's door: a file with the door file's name and
     * an audit extension (.Ann, .Knn, .Fnn or .gaf).
     */
    public static boolean isAuditRetrieved(String doorId) {
        DoorContext door = getDoorContext(doorId);
        File[] files = getDirectory().listFiles();
        if (door == null || door.fileName == null || files == null) {
            return false;
        }
        String base = baseName(door.fileName);
        for (File file : files) {
            String name = file.getName();
            if (baseName(name).equalsIgnoreCase(base) && !name.equals(door.fileName)
                    && (FileUtils2.isKeyFile(name) || name.toLowerCase().endsWith(".gaf"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The doors of the index with their files and programmed marks: empty without an index file,
     * null when it can't be read.
     */
    public static ArrayList<DoorContext> readDoorIndex() {
        File[] files = getDirectory().listFiles();
        File index = null;
        for (File file : files != null ? files : new File[0]) {
            index = file.getName().equalsIgnoreCase(DOOR_INDEX_FILE) ? file : index;
        }
        if (index == null) {
            return new ArrayList<>();
        }
        try {
            DoorInfoParser parser = new DoorInfoParser(new FileInputStream(index));
            parser.parse2();
            Set<String> programmed = programmedDoors();
            for (DoorContext door : parser.doors) {
                for (File file : files) {
                    String name = file.getName();
                    if (baseName(name).equalsIgnoreCase(door.index)
                            && (FileUtils2.isDFile(name) || name.toLowerCase().endsWith(".dpf"))) {
                        door.fileName = name;
                    }
                }
                door.alreadyProgrammed = door.doorId != null && programmed.contains(door.doorId);
            }
            return parser.doors;
        } catch (Exception e) {
            Logger2.error(e, "Can't read the door index");
            return null;
        }
    }

    private static Set<String> programmedDoors() {
        SharedPreferences prefs = Prefs.getPrefs();
        return prefs.getStringSet("programmed_doors", new HashSet<String>());
    }

    private static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
