;(function () {
  // Appended to the appx framework script when RVTools runs: marks the framework as run under the tools.
  var g = typeof self !== 'undefined' ? self : this;
  if (g) {
    g.__RVTOOLS_INJECTED__ = true;
  }
})();
