package base

/** The type of SchemeDownloadActivity.MARKER, which app.pay.ToggleListener reads before its write. */
class Marker
