/*
 * A base ContentProvider that runs every insert, update, delete and bulk insert inside a SQLite
 * transaction on the helper's writable database. Subclasses supply the SQL through the *Internal
 * methods. They record changed URIs with addPendingUri, and each distinct URI is notified once
 * after the transaction ends. applyBatch runs a whole list of operations in one transaction. A
 * thread-local flag tells the single-call methods to skip their own transaction and notification
 * while a batch is running on that thread. onCreate must run before any other call because it
 * builds the helper and the pending set.
 */
package com.mivorio.dev8656.app653568;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class SQLiteContentProvider extends ContentProvider {

	SQLiteOpenHelper openHelper;

	protected SQLiteDatabase database;

	/**
	 * Kept per thread, so a batch running on one thread does not change how calls from other
	 * threads behave.
	 */
	private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

	/**
	 * Guarded by its own monitor, because subclasses can add to it while notifyPendingChanges is
	 * draining it.
	 */
	private Set<Uri> pendingUris;

	protected final void addPendingUri(Uri uri) {

		synchronized (pendingUris) {
			pendingUris.add(uri);
		}
	}

	private boolean isInBatch() {

		// A null value means the flag was never set on this thread, and it counts as false.
		return ((inBatch.get() != null) && inBatch.get().booleanValue());
	}

	private void notifyPendingChanges() {

		Set<Uri> changedUris;
		synchronized (this.pendingUris) {
			// The set is copied and cleared under the lock, and the resolver is notified outside
			// it, so addPendingUri is not blocked during notification.
			changedUris = new HashSet<Uri>(this.pendingUris);
			this.pendingUris.clear();
		}
		ContentResolver contentResolver = getContext().getContentResolver();
		Iterator<Uri> uriIterator = changedUris.iterator();
		while (uriIterator.hasNext()) {
			Uri uri = uriIterator.next();
			contentResolver.notifyChange(uri, null, false);
		}
	}

	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {

		this.database = this.openHelper.getWritableDatabase();
		this.database.beginTransaction();
		try {
			this.inBatch.set(true);
			int opSize = operations.size();
			ContentProviderResult[] contentProviderResults = new ContentProviderResult[opSize];
			int numberOfOpsSinceLastYieldPoint = 0;
			int numberOfYieldPoints = 0;
			for (int index = 0; index < opSize; index++) {
				numberOfOpsSinceLastYieldPoint++;
				// Counts operations since the last yield-allowed one, and the check runs before
				// any reset. A run of 499 operations with no yield-allowed one passes, but the
				// 500th throws and reports the number of yields so far.
				if (numberOfOpsSinceLastYieldPoint >= 500) {
					throw new OperationApplicationException(
							"Too many content provider operations between yield points. The maximum number of operations per yield point is 500",
							numberOfYieldPoints);
				}
				ContentProviderOperation operation = (ContentProviderOperation) operations
						.get(index);
				operation.getUri();
				// The first operation never yields, even when it allows it.
				if (index > 0) {
					if (operation.isYieldAllowed()) {
						boolean yielded = this.database
								.yieldIfContendedSafely(4000L);
						if (yielded) {
							numberOfYieldPoints++;
						}
						numberOfOpsSinceLastYieldPoint = 0;
					}
				}
				// Earlier results are passed in so that an operation can use back-references to
				// them.
				contentProviderResults[index] = operation.apply(this,
						contentProviderResults, index);
			}
			this.database.setTransactionSuccessful();
			return contentProviderResults;
		} finally {
			// Runs on every path: the flag is cleared, the transaction is committed only if
			// setTransactionSuccessful was reached, and pending URIs are notified even after a
			// failure.
			this.inBatch.set(false);
			this.database.endTransaction();
			notifyPendingChanges();
		}
	}

	public int bulkInsert(Uri uri, ContentValues[] values) {

		// The return value is values.length, whatever each insertInternal call returns.
		int valueCount = values.length;
		this.database = this.openHelper.getWritableDatabase();
		this.database.beginTransaction();
		try {
			for (int i = 0; i < values.length; i++) {
				insertInternal(uri, values[i]);
				// Gives other threads waiting on the database a chance between rows of the same
				// transaction.
				this.database.yieldIfContendedSafely();
			}
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
		notifyPendingChanges();
		return valueCount;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {

		// Inside a batch, the work joins the batch's transaction, and notification waits for
		// applyBatch's finally block.
		if (!isInBatch()) {
			int rowCount = 0;
			this.database = this.openHelper.getWritableDatabase();
			this.database.beginTransaction();
			try {
				rowCount = deleteInternal(uri, selection, selectionArgs);
				this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
			notifyPendingChanges();
			return rowCount;
		}
		return deleteInternal(uri, selection, selectionArgs);
	}

	public Uri insert(Uri uri, ContentValues values) {

		if (!isInBatch()) {
			Uri result = null;
			this.database = this.openHelper.getWritableDatabase();
			this.database.beginTransaction();
			try {
				result = insertInternal(uri, values);
				this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
			notifyPendingChanges();
			return result;
		}
		return insertInternal(uri, values);
	}

	public abstract SQLiteOpenHelper createOpenHelper(Context context);

	public boolean onCreate() {

		// Must run before any insert, update, delete or batch; both the helper and the pending set
		// are used without null checks.
		this.openHelper = createOpenHelper(getContext());
		this.pendingUris = new HashSet<Uri>();
		return true;
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		if (!isInBatch()) {
			int rowCount = 0;
			this.database = this.openHelper.getWritableDatabase();
			this.database.beginTransaction();
			try {
				rowCount = updateInternal(uri, values, selection, selectionArgs);
				this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
			notifyPendingChanges();
			return rowCount;
		}
		return updateInternal(uri, values, selection, selectionArgs);
	}

	public abstract int updateInternal(Uri uri, ContentValues values,
			String selection, String[] selectionArgs);

	public abstract int deleteInternal(Uri uri, String selection,
			String[] selectionArgs);

	public abstract Uri insertInternal(Uri uri, ContentValues values);
}
