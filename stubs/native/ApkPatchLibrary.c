/*
 * Stand-in for libApkPatchLibrary, the native patch library that xiake loads.
 * Empty: the patch work is done in Java by the PatchUtils stand-in.
 */
