package app.flow

/** Set bits as explicit indexes and two 64-bit masks; mask bit b stands for index base + b. */
class BitMaskState(val indexes: IntArray?, val low64: Long, val high64: Long, val base: Int)
