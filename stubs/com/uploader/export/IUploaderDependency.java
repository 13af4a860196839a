// Stand-in for the file upload SDK's dependency (com.uploader.export.IUploaderDependency): what an app hands the uploader at initialize (its environment); marks the app's own holder of it.
package com.uploader.export;

public interface IUploaderDependency {
}
