// Stand-in for the CameraX type that the camera screen keeps under this name (not served here).
package androidx.camera.core

class h
