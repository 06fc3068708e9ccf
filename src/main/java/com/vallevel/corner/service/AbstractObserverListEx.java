package com.vallevel.corner.service;

import android.util.Log;

import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;
import java.util.Map;

/**
 * Generic list of observers.
 * 
 */
public abstract class AbstractObserverListEx {
	/** Tag Name. */
	private static final String TAG = "AbstractObserverList - ";

	/**
	 * Observers in registration order, with no duplicates while unlocked. The constructor always
	 * creates the list.
	 */
	private ArrayList<Object> _observers;
	/**
	 * True while notifyObservers walks _observers. add and remove are buffered meanwhile, so the
	 * loop never sees the list change under it.
	 */
	private boolean _bLockRead;
	/**
	 * True only while buffered changes are being replayed. A notification that arrives then is
	 * repeated afterwards.
	 */
	private boolean _bLockModify;
	private ArrayList<Object> _bufferedAdd;
	private ArrayList<Object> _bufferedRemove;

	/** Indicates if the list is empty. */
	public boolean isEmpty() {
		// Returns false, not true, if the list were null.
		return _observers == null ? false : _observers.isEmpty();
	}

	/**
	 * Create a new subject list.
	 */
	public AbstractObserverListEx() {
		_bLockModify = _bLockRead = false;
		_observers = new ArrayList<Object>();
		_bufferedAdd = new ArrayList<Object>();
		_bufferedRemove = new ArrayList<Object>();
	}

	/**
	 * Register an observer to the list
	 * 
	 * @param a_Observer
	 *            Observer to add to the list.
	 */
	public void add(Object a_Observer) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "add");
		}
		// If the list lock is enabled, add the observer to the lock buffer.
		// If not, add it to the list.
		if (_bLockRead) {
			// The duplicate check is postponed until the buffer is replayed.
			_bufferedAdd.add(a_Observer);
		} else if (_observers != null) {
			if (_observers.contains(a_Observer)) {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + "add - listener '" + a_Observer.getClass().getName() + "' already registered.");
				}
			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + "add - register listener '" + a_Observer.getClass().getName() + "'");
				}
				_observers.add(a_Observer);
			}
		}
	}

	/**
	 * Unregister an observer from the list
	 * 
	 * @param a_Observer
	 *            Observer to remove from the list.
	 */
	public void remove(Object a_Observer) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "remove");
		}
		// If the list lock is enabled, add the observer to the lock buffer.
		// If not, remove it from the list.
		if (_bLockRead) {
			_bufferedRemove.add(a_Observer);
		} else if (_observers != null) {
			if (_observers.contains(a_Observer)) {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + "remove - remove listener '" + a_Observer.getClass().getName() + "'");
				}
				_observers.remove(a_Observer);
			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + "remove - can not remove listener '" + a_Observer.getClass().getName() + "' because it is not registered.");
				}
			}
		}
	}

	/**
	 * Notify all observers and locks the list in order to avoid modifications
	 * during the notification process.
	 * 
	 * @param a_State
	 *            New state of the subject used to notify observers.
	 * @param a_Parameters
	 *            Optionnal parameters that may be empty or null.
	 */
	public void notifyObservers(Object a_State, Map<? extends Object, Object> a_Parameters) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "notifyObservers");
		}

		if (a_State != null) {
			Object tmpState = null;
			Map<? extends Object, Object> tmpParam = null;
			// State is kept only when replay is in progress, so it can be sent again once replay
			// ends.
			if (_bLockModify) {
				tmpState = a_State;
				tmpParam = a_Parameters;
			}
			// A nested call leaves the lock and the buffers to the outermost call.
			final boolean bWasLocked = _bLockRead;
			try {
				// Lock READ operations
				_bLockRead = true;

				for (Object observer : _observers) {
					try {
						// Each observer is isolated. One that throws is logged, and the rest are
						// still notified.
						notify(observer, a_State, a_Parameters);
					} catch (Exception e) {
						Log.e(Configuration.TAG_APP, TAG + "notifyObservers catch exception", e);
					}
				}
			} catch (Exception e) {
				Log.e(Configuration.TAG_APP, TAG + "notifyObservers catch exception", e);
			} finally {
				// Unlock READ operations
				_bLockRead = bWasLocked;

				if (!bWasLocked) {
					// Adds are replayed before removes. So an observer added and removed during the
					// same notification ends up unregistered, whatever the order of the calls.
					_bLockModify = true;
					// Add observers that were added during READ operations.
					for (Object observer : _bufferedAdd) {
						try {
							add(observer);
						} catch (Exception e) {
							Log.e(Configuration.TAG_APP, TAG + "notifyObservers catch exception", e);
						}
					}
					// Clear buffer.
					_bufferedAdd.clear();

					// Remove observers that were removed during READ operations.
					for (Object observer : _bufferedRemove) {
						try {
							remove(observer);
						} catch (Exception e) {
							Log.e(Configuration.TAG_APP, TAG + "notifyObservers catch exception", e);
						}
					}
					// Clear buffer.
					_bufferedRemove.clear();
					// Unlock list edit operations
					_bLockModify = false;

					// The repeat needs non-null parameters. A state queued with null parameters is
					// dropped.
					if (tmpState != null && tmpParam != null) {
						notifyObservers(tmpState, tmpParam);
					}
				}
			}
		} else {
			Log.w(Configuration.TAG_APP, TAG + "notifyObservers - Can not notify observers because the state is null.");
		}

	}

	/**
	 * Notify the observer of a new state
	 * 
	 * @param a_Observer
	 *            Observer to notify.
	 * @param a_State
	 *            New state of the subject used to notify observers.
	 * @param a_Parameters
	 *            Optionnal parameters that may be empty or null.
	 */
	public abstract void notify(Object a_Observer, Object a_State, Map<? extends Object, Object> a_Parameters);
}
