/*
 * Pairs a pdfname with its pdfurl; both are read-only strings.
 */
package com.valdevik.ecourse.bean

class PDFBean(val pdfname: String, val pdfurl: String)
