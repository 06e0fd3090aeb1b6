/*
 * Chooses whether a scan reads an NFC tag or a QR code.
 */
package com.example.controldecolonias

enum class ScanMode { NFC, QR }
