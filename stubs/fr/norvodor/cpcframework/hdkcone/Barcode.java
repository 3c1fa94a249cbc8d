// Stand-in for the barcode scanner lines of the C-One hardware development kit (a device): the same
// in-memory lines as the Cizi kit's stand-in.
package fr.norvodor.cpcframework.hdkcone;

public class Barcode extends fr.norvodor.cpcframework.hdkcizi.Barcode {
}
