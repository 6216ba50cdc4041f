package com.mivorio.dev8656.app653568;

/**
 * Has no members; the callback it binds is in PreferenceBinder$1.
 */
final class PreferenceBinder {
}
