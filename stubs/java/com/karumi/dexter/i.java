// Stand-in for Dexter's MultiplePermissionsReport under its shrunk name com.karumi.dexter.i; MultiplePermissionsReport extends it.
package com.karumi.dexter;

public abstract class i {
}
