/*
 * Coroutine body started by FileRepository.searchFiles. It holds the LiveData, the repository, and
 * the search and sort strings, and create copies these into a fresh instance for each start.
 * invokeSuspend finishes in one pass without suspending: it filters the repository's shared
 * fileList, sorts the matches and posts them.
 */
package unnamed;

import com.telmetia.tigershark.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@DebugMetadata(c = "com.telmetia.tigershark.repository.FileRepository$searchFiles$1", f = "FileRepository.kt", l = {}, m = "invokeSuspend")
public final class SearchFilesJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final FileRepository repository;
	public final String sortBy;
	public final MutableLiveData<ArrayList<File>> files;
	public final String fileNameSearch;

	public SearchFilesJob(MutableLiveData<ArrayList<File>> liveData, FileRepository fileRepository, String sortBy, String fileNameSearch, Continuation continuation) {
		super(2, continuation);
		this.repository = fileRepository;
		this.sortBy = sortBy;
		this.files = liveData;
		this.fileNameSearch = fileNameSearch;
	}

	@Override
	public final Continuation<Unit> create(Object obj,
		Continuation<?> continuation) {
		// A new instance for each start, carrying the same captured values with the new
		// continuation.
		return (Continuation<Unit>) (Continuation) new SearchFilesJob(files, repository, sortBy, this.fileNameSearch, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((SearchFilesJob) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	/** Keeps the files whose name contains the search text, ignoring case, then sorts and posts them. */
	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the resumed result is a failure, before any work begins.
		ResultKt.throwOnFailure(obj);
		ArrayList arrayList = new ArrayList();
		FileRepository fileRepository = repository;
		// Filters the list already loaded into the repository and does not read the disk. The
		// matches go into a new list, so fileList itself is left unchanged.
		Iterable<File> iterable = fileRepository.fileList;
		if (iterable != null) {
			for (File file : iterable) {
				String name = file.getName();
				Intrinsics.checkNotNullExpressionValue(name, "filename");
				Locale locale = Locale.ROOT;
				String lowerName = name.toLowerCase(locale);

				// An empty search string is contained in every name, so every file is kept.
				String lowerSearch = fileNameSearch.toLowerCase(locale);

				// For example, the search "Door" matches "front_door.dtf" once both are
				// lowercased.
				if (StringsKt.contains(lowerName, lowerSearch, false)) {
					arrayList.add(file);
				}
			}
			// Uses the same rule as FileRepository.sortFiles: the last-modified label sorts newest
			// first, and anything else sorts by name.
			String string = fileRepository.context.getString(R.string.menu_last_modified);
			if (Intrinsics.areEqual(sortBy, string)) {
				if (arrayList.size() > 1) {
					CollectionsKt.sortWith(arrayList, new LastModifiedComparator());
				}
			} else if (arrayList.size() > 1) {
				CollectionsKt.sortWith(arrayList, new NameComparator());
			}
			files.postValue(arrayList);
			return Unit.INSTANCE;
		}
		// Reached only when fileList is still null because no load has run.
		Intrinsics.throwUninitializedPropertyAccessException("mFileList");
		throw null;
	}
}
