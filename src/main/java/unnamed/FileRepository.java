/*
 * Reads the app's files directory on an IO coroutine scope and publishes the results through
 * LiveData with postValue. A load lists the non-directory entries into fileList, then either sorts
 * and posts that list or hands off to searchFiles, whose SearchFilesJob filters fileList by name.
 * countFilesByType posts a map of counts per category. fileList is shared state: sortFiles and
 * SearchFilesJob throw if no load has filled it, so a load must run first.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Lists, counts, sorts and searches the files in the app's file directory.
 */
public final class FileRepository {
	public final Context context;
	public final CoroutineScope scope;
	public final File directory;
	/**
	 * Stays null until loadFiles or loadFilesWithSearch runs, and sortFiles reorders it in place.
	 */
	public ArrayList<File> fileList;
	/**
	 * Set to an extension just before listing with the filters that are given this repository, and
	 * left at the last value set.
	 */
	public String extensionFilter;

	public FileRepository(Context context) {
		this.extensionFilter = "";
		this.context = context;
		this.scope = ViewUtils.createScope(Dispatchers.getIO());
		this.directory = FileUtils2.getAppFilesDir(context);
	}

	/**
	 * Each category is one listFiles pass, or two summed, and the finished map is posted once.
	 * extensionFilter ends at ".ddl".
	 */
	public static final void countFilesByType(FileRepository fileRepository, MutableLiveData liveData) {
		fileRepository.getClass();
		HashMap hashMap = new HashMap();
		FileOnlyFilter fileOnlyFilter = new FileOnlyFilter();
		File[] allFiles = fileRepository.directory.listFiles(fileOnlyFilter);
		// listFiles returns null when the directory cannot be listed, and checkNotNull then throws
		// instead of counting.
		Intrinsics.checkNotNull(allFiles);
		hashMap.put("All", Integer.valueOf(allFiles.length));
		// Has to be set before the listing below, because the filter built next is given this
		// repository.
		fileRepository.extensionFilter = ".dtf";
		File[] exportFiles = fileRepository.directory.listFiles(new FileNameFilter(fileRepository));
		Intrinsics.checkNotNull(exportFiles);
		hashMap.put("Export", Integer.valueOf(exportFiles.length));
		File[] doorFiles = fileRepository.directory.listFiles(new NonDirectoryFileFilter());
		File[] doorDdlFiles = fileRepository.directory.listFiles(new DoorDdlFilter());
		Intrinsics.checkNotNull(doorFiles);
		int doorCount = doorFiles.length;
		Intrinsics.checkNotNull(doorDdlFiles);
		// Door is the sum of two listings. For example, 3 plain door files and 2 door DDL files
		// give Door = 5.
		hashMap.put("Door", Integer.valueOf(doorCount + doorDdlFiles.length));
		File[] firmwareFiles = fileRepository.directory.listFiles(new FfpFileFilter());
		File[] firmwareDdlFiles = fileRepository.directory.listFiles(new FirmwareDdlFilter());
		Intrinsics.checkNotNull(firmwareFiles);
		int firmwareCount = firmwareFiles.length;
		Intrinsics.checkNotNull(firmwareDdlFiles);
		hashMap.put("Firmware", Integer.valueOf(firmwareCount + firmwareDdlFiles.length));
		File[] auditFiles = fileRepository.directory.listFiles(new AuditFilter());
		Intrinsics.checkNotNull(auditFiles);
		hashMap.put("Audit", Integer.valueOf(auditFiles.length));
		fileRepository.extensionFilter = ".ddl";
		File[] ddlFiles = fileRepository.directory.listFiles(new SuffixFileFilter(fileRepository));
		Intrinsics.checkNotNull(ddlFiles);
		hashMap.put("DDL", Integer.valueOf(ddlFiles.length));
		liveData.postValue(hashMap);
	}

	public static final void loadFiles(FileRepository fileRepository, MutableLiveData liveData, String sortBy, String fileNameSearch) {
        File[] listFiles = fileRepository.directory.listFiles(new NonDirectoryFilter());
        // Copied into a mutable ArrayList so that sortFiles can reorder it in place.
        fileRepository.fileList = new ArrayList<>(Arrays.asList(Arrays.copyOf(listFiles, listFiles.length)));
        // An empty search sorts and posts the full list here. Otherwise a separate coroutine
        // filters fileList and posts the result later.
        if (fileNameSearch.length() == 0) {
            fileRepository.sortFiles(sortBy);
            ArrayList<File> arrayList = fileRepository.fileList;
            if (arrayList != null) {
                liveData.postValue(arrayList);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFileList");
                throw null;
            }
        } else {
            fileRepository.searchFiles(liveData, fileNameSearch, sortBy);
        }
    }

	public static final void loadFilesWithSearch(FileRepository fileRepository,
		MutableLiveData liveData, String nameFilter, String sortBy, String fileNameSearch) {
        fileRepository.getClass();
        // Same flow as loadFiles, but the directory listing is first narrowed by nameFilter.
        File[] listFiles = fileRepository.directory.listFiles(new SearchNameFilter(nameFilter));
        fileRepository.fileList = new ArrayList<>(Arrays.asList(Arrays.copyOf(listFiles, listFiles.length)));
        if (fileNameSearch.length() == 0) {
            fileRepository.sortFiles(sortBy);
            ArrayList<File> arrayList = fileRepository.fileList;
            if (arrayList != null) {
                liveData.postValue(arrayList);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFileList");
                throw null;
            }
        } else {
            fileRepository.searchFiles(liveData, fileNameSearch, sortBy);
        }
    }

	public final void searchFiles(MutableLiveData<ArrayList<File>> files, String fileNameSearch, String sortBy) {
		Intrinsics.checkNotNullParameter(files, "files");
		Intrinsics.checkNotNullParameter(fileNameSearch, "fileNameSearch");
		Intrinsics.checkNotNullParameter(sortBy, "sortBy");
		// Returns at once, and the filtered, sorted list is posted from the IO scope when the job
		// runs.
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchFilesJob(files, this, sortBy, fileNameSearch, null));
	}

	/**
	 * Lists the folder on the scope's IO thread: the files (narrowed by fileNameSearch, sorted by
	 * sortBy) go to files and the per-type counts to index.
	 */
	public final void loadFiles(MutableLiveData<ArrayList<File>> files, String sortBy, String fileNameSearch, MutableLiveData<HashMap<String, Integer>> index) {
		// Runs in one coroutine in a fixed order: the file list is handled before the counts are
		// posted.
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (receiver, continuation) -> {
			loadFiles(this, files, sortBy, fileNameSearch);
			countFilesByType(this, index);
			return Unit.INSTANCE;
		});
	}

	/**
	 * Sorts the loaded files again by sortBy, keeping only those matching fileNameSearch.
	 */
	public final void sortFiles(MutableLiveData<ArrayList<File>> files, String fileNameSearch, String sortBy) {
		// Works from the fileList already loaded and does not list the disk again. An empty search
		// string matches every name, so it only re-sorts.
		searchFiles(files, fileNameSearch, sortBy);
	}

	public final void sortFiles(String sortBy) {
		// sortBy is compared with the localized menu label, and any other value falls back to name
		// order.
		if (Intrinsics.areEqual(sortBy, context.getString(R.string.menu_last_modified))) {
			List list = fileList;
			if (list != null) {
				// A list with 0 or 1 entries is left unsorted.
				if (list.size() > 1) {
					CollectionsKt.sortWith(list, new LastModifiedComparator());
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mFileList");
				throw null;
			}
		} else {
			List list = fileList;
			if (list != null) {
				if (list.size() > 1) {
					CollectionsKt.sortWith(list, new NameComparator());
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mFileList");
				throw null;
			}
		}
	}
}
